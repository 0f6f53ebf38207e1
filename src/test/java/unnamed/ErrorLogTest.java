package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;
import logserver.LogServer;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** ErrorLog in MicroEmulator's headless device, its commands pressed the way the emulator does. */
public class ErrorLogTest {

    /**
     * The running MIDlet's access handle. A test that starts a second emulator replaces it, so
     * later helper calls reach the new instance.
     */
    private MIDletAccess app;

    @Before
    public void startErrorLog() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.ErrorLog"});
        app = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        // A static flag, so it must be set again before every test; one test turns it off to check
        // that nothing is kept.
        ErrorLog.tracingEnabled = true;
        shown("This Record is Empty"); // no second emulator starts while this one updates its commands
    }

    private static RecordStore store() throws Exception {
        // With createIfNecessary false the store must already exist, so this opens only a store
        // that ErrorLog created when it kept a trace.
        return RecordStore.openRecordStore("UtilTraceDB", false);
    }

    /** waits until the emulator shows a Form whose text holds the given text */
    private Form shown(String text) throws Exception {
        // The loop update both counts a try and sleeps 50 ms, so the whole wait is about five
        // seconds.
        for (int i = 0; i < 100; i++, Thread.sleep(50)) {
            Object f = app.getDisplayAccess().getCurrent();
            if (f instanceof Form)
                for (int j = 0; j < ((Form) f).size(); j++)
                    if (((StringItem) ((Form) f).get(j)).getText().contains(text))
                        return (Form) f;
        }
        throw new AssertionError("not shown: " + text);
    }

    /** (re)starts the app, waits until its form shows the line, then presses the command with this label */
    private void showAndPress(String line, String label) throws Exception {
        // Calling startApp again makes the app rebuild its form, so it now shows the traces added
        // since setUp.
        app.startApp();
        press(shown(line), label);
    }

    /** waits until the shown form has the command with this label (a sending thread adds Exit), then presses it */
    private void press(Form f, String label) throws Exception {
        DisplayAccess d = app.getDisplayAccess();
        for (int i = 0; i < 100; i++, Thread.sleep(50))
            for (Object c : d.getCurrentUI().getCommandsUI()) {
                Command cmd = ((CommandUI) c).getCommand();
                if (cmd.getLabel().equals(label)) {
                    // Sends the command to the app through the display, the same way the emulator
                    // does when a soft key is pressed.
                    d.commandAction(cmd, f);
                    return;
                }
            }
        throw new AssertionError("no command " + label);
    }

    @Test
    public void tracedLinesBecomeRecordsOnlyWhileTracingIsOn() throws Exception {
        ErrorLog.trace("first line");
        ErrorLog.trace("second line");
        RecordStore rs = store();
        // Record ids start at 1, so the second trace is record 2.
        assertEquals(2, rs.getNumRecords());
        assertEquals("second line", new String(rs.getRecord(2)));
        // With the flag off, trace keeps nothing and the count stays at 2.
        ErrorLog.tracingEnabled = false;
        ErrorLog.trace("not kept");
        assertEquals(2, rs.getNumRecords());
    }

    @Test
    public void sendPostsTheTracesAndShowsTheReply() throws Exception {
        LogServer server = new LogServer(8080);
        try {
            ErrorLog.trace("gps fix lost");
            ErrorLog.trace("gps fix found");
            showAndPress("gps fix lost", "SndDta2Server");
            // The form shows the server's reply after "<< ". The server counts lines by splitting
            // the body on newlines, and the assert below confirms that both traces reached it.
            shown("<< Logged 3 lines, ");
            assertTrue(server.lastBody.contains("\ngps fix lost") && server.lastBody.contains("\ngps fix found"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void theServerAddressComesFromTheSettingAndAFailedSendShowsWhyAndCanExit() throws Exception {
        File jad = File.createTempFile("errorlog", ".jad");
        jad.deleteOnExit();
        Files.writeString(jad.toPath(), "SERVER_IP: 127.0.0.2\n"); // this machine, where nothing listens
        // A second emulator starts with the JAD property SERVER_IP, so the app is checked to take
        // its server address from the setting and not from the default.
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.ErrorLog", "--propertiesjad", jad.getPath()});
        app = MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet());
        LogServer server = new LogServer(8080);
        try {
            ErrorLog.trace("gps fix lost");
            showAndPress("gps fix lost", "SndDta2Server");
            press(shown("Sending Failed .. "), "Exit");
            // Nothing was posted to the server on localhost:8080, so the app used the configured
            // address.
            assertNull(server.lastBody);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aReplyThatBreaksOffShowsWhyAndCanExit() throws Exception {
        // A raw socket on port 8080 with a backlog of 1, bound to localhost like LogServer;
        // try-with-resources closes it, which ends the accept loop.
        try (ServerSocket server = new ServerSocket(8080, 1, InetAddress.getByName("localhost"))) {
            new Thread(() -> { // takes each request and closes without a reply
                while (!server.isClosed())
                    try (Socket s = server.accept()) {
                        // Reads at most one chunk of the request, then closes the connection
                        // without sending an HTTP response.
                        s.getInputStream().read(new byte[4096]);
                    } catch (IOException e) {
                    }
            }).start();
            ErrorLog.trace("gps fix lost");
            showAndPress("gps fix lost", "SndDta2Server");
            // The failure form must offer Exit, which the press waits for and triggers.
            press(shown("Sending Failed .. "), "Exit");
        }
    }

    @Test
    public void eraseEmptiesTheStore() throws Exception {
        ErrorLog.trace("one");
        ErrorLog.trace("two");
        // Erase removes every record; the store stays in place, since store() still opens it.
        showAndPress("two", "Erase");
        assertEquals(0, store().getNumRecords());
    }
}
