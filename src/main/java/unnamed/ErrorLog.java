/*
 * A MIDlet that records trace text in a record store named "UtilTraceDB", shows the stored lines
 * in a form, and lets the user erase them or post them over HTTP. Other code calls the static
 * trace method, which prints to the console, queues the text in a ring buffer and then drains the
 * buffer into the store. The store handle is static and shared between trace and the MIDlet
 * instance: ensureStore opens it on demand and closeStore closes it when the MIDlet is destroyed.
 * The constructor reads the IS_TRACING, TRACE_ON_CONSOLE and SERVER_IP application properties, and
 * the send command runs sendLogs on its own thread.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class ErrorLog extends MIDlet
    implements CommandListener, Runnable
{

    private Command exitCommand;
    private Command eraseCommand;
    private Command sendCommand;
    private Display display;
    /**
     * Static so that trace works without a MIDlet instance; null means closed, and ensureStore
     * reopens it on demand.
     */
    private static RecordStore traceStore;
    private Form logForm;
    private Form sendForm;
    /**
     * Both default to true; the constructor changes them only when the matching property exists,
     * and any value other than "true" (ignoring case) turns the flag off.
     */
    public static boolean tracingEnabled = true;
    public static boolean consoleEnabled = true;
    /**
     * Holds trace texts until they are written to the store; trace drains it on every call that
     * can open the store.
     */
    public static RingBuffer traceBuffer = new RingBuffer((byte)60);
    /**
     * Starts as placeholder text; startApp appends each stored record after a newline.
     */
    public String logText;
    private String serverIp = "localhost";

    public ErrorLog()
    {
        logText = "This Record is Empty. Please use this as debugger in J2ME applications. use method UtilTrace.Trace(String) for logging of statements.";
        display = Display.getDisplay(this);
        String tracing;
        try
        {
            // A NullPointerException from the property lookup is treated the same as an absent
            // property.
            tracing = getAppProperty("IS_TRACING");
        }
        catch(NullPointerException e)
        {
            tracing = null;
        }
        if(tracing != null)
            if(tracing.equalsIgnoreCase("true"))
                tracingEnabled = true;
            else
                tracingEnabled = false;
        String console;
        try
        {
            console = getAppProperty("TRACE_ON_CONSOLE");
        }
        catch(NullPointerException e)
        {
            console = null;
        }
        if(console != null)
            if(console.equalsIgnoreCase("true"))
                consoleEnabled = true;
            else
                consoleEnabled = false;
        try
        {
            String server = getAppProperty("SERVER_IP");
            if(server != null)
                serverIp = server;
        }
        catch(NullPointerException e) { }
        try
        {
            traceStore = RecordStore.openRecordStore("UtilTraceDB", true);
            // Type 1 is Command.SCREEN and type 4 is Command.OK; the last argument is the
            // priority.
            exitCommand = new Command("Exit", 1, 2);
            eraseCommand = new Command("Erase", 4, 1);
            sendCommand = new Command("SndDta2Server", 4, 3);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final void startApp()
    {
        RecordEnumeration records = null;
        logForm = new Form("Util Trace");
        try
        {
            // With no filter or comparator, MIDP returns records in an unspecified order, so lines
            // may not show in the order they were traced. Any failure here is ignored, and the
            // form shows whatever text had built up.
            records = traceStore.enumerateRecords(null, null, false);
            records.numRecords();
            while(records.hasNextElement())
                logText = (new StringBuffer()).append(logText).append('\n').append(new String(records.nextRecord())).toString();

            // Releases the enumeration's resources once every record has been read.
            records.destroy();
        }
        catch(Exception e) { }
        logForm.append(logText);
        logForm.addCommand(exitCommand);
        logForm.addCommand(eraseCommand);
        logForm.addCommand(sendCommand);
        logForm.setCommandListener(this);
        display.setCurrent(logForm);
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
        closeStore();
    }

    /**
     * Any command other than exit or send is treated as erase, and that path also exits the MIDlet
     * afterwards.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command == exitCommand)
        {
            destroyApp(false);
            notifyDestroyed();
            return;
        }
        if(command == sendCommand)
        {
            try
            {
                sendForm = new Form("Sending .... ");
                display.setCurrent(sendForm);
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
            // The HTTP exchange runs on a separate thread so the UI event thread is not blocked;
            // run simply calls sendLogs.
            Thread thread = new Thread(this);
            thread.start();
        } else
        {
            eraseRecords();
            destroyApp(false);
            notifyDestroyed();
        }
    }

    /**
     * Takes the record count once from a non-updating enumeration, then deletes each record by the
     * id that enumeration returns.
     */
    private static void eraseRecords()
    {
        if(!ensureStore())
            return;
        try
        {
            RecordEnumeration records = traceStore.enumerateRecords(null, null, false);
            int count = records.numRecords();
            for(int i = 0; i < count; i++)
            {
                int recordId = records.nextRecordId();
                traceStore.deleteRecord(recordId);
            }

        }
        catch(Exception exception)
        {
            System.out.println(exception);
            exception.printStackTrace();
        }
    }

    /**
     * Console output depends only on consoleEnabled. Stored output needs tracingEnabled and an
     * open store; if the store cannot be opened, the text stays queued in the buffer.
     */
    public static void trace(String text)
    {
        if(consoleEnabled)
            System.out.println(text);
        if(!tracingEnabled)
        {
            return;
        } else
        {
            traceBuffer.put(text);
            if(ensureStore())
                try
                {
                    Object entry;
                    // Drains every queued text, including any left from earlier calls, until take
                    // returns null.
                    while((entry = traceBuffer.take()) != null)
                    {
                        byte bytes[] = ((String)entry).getBytes();
                        traceStore.addRecord(bytes, 0, bytes.length);
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            return;
        }
    }

    /**
     * Returns true if the store is already open; otherwise it tries to open it, creating it if
     * missing, and returns false on failure so callers skip store work.
     */
    private static boolean ensureStore()
    {
        if(traceStore == null)
            try
            {
                traceStore = RecordStore.openRecordStore("UtilTraceDB", true);
                return true;
            }
            catch(Exception exception)
            {
                System.out.println(exception);
                exception.printStackTrace();
                return false;
            }
        else
            return true;
    }

    /**
     * The handle is cleared only after a successful close, so a later trace call reopens the
     * store.
     */
    private static void closeStore()
    {
        if(traceStore != null)
            try
            {
                traceStore.closeRecordStore();
                traceStore = null;
            }
            catch(Exception exception)
            {
                System.out.println(exception);
                exception.printStackTrace();
            }
    }

    /**
     * Posts the bytes of logText to an HTTP URL built from serverIp on port 8080, then shows the
     * server's reply or the error in sendForm. When it finishes, the exit command is added so the
     * user can leave the screen.
     */
    private void sendLogs()
    {
        OutputStream out = null;
        DataInputStream in = null;
        HttpConnection connection = null;
        String url = (new StringBuffer()).append("http://").append(serverIp).append(":8080/LplLogger/servlet/LoggerServer").toString();
        if(logText == null)
        {
            logText = " No Logs Available";
            sendForm.append("logString");
            sendForm.addCommand(exitCommand);
            return;
        }
        System.out.println((new StringBuffer()).append(" logString ").append(logText).toString());
        // getBytes uses the platform default encoding, and Content-length is set to the resulting
        // byte count.
        byte bytes[] = logText.getBytes();
        try
        {
            connection = (HttpConnection)Connector.open(url);
            int offset;
            connection.setRequestMethod("POST");
            connection.setRequestProperty("IF-Modified-Since", "10 Nov 2000 17:29:12 GMT");
            connection.setRequestProperty("user-agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
            connection.setRequestProperty("content-language", "en-CA");
            connection.setRequestProperty("Content-length", String.valueOf(bytes.length));
            out = connection.openOutputStream();
            int chunks = 0;
            offset = 0;
            try
            {
                // writes the body in chunks of 256 bytes
                do
                {
                    if(chunks >= bytes.length)
                        break;
                    // Example: 600 bytes are written as 256 at offset 0, 256 at offset 256, then
                    // the last 88 at offset 512, because 600 - 512 < 256.
                    if(bytes.length - offset < 256)
                    {
                        out.write(bytes, offset, bytes.length - offset);
                        break;
                    }
                    out.write(bytes, offset, 256);
                    offset += 256;
                    chunks++;
                } while(true);
                out.flush();
                // Only a 200 response has its body read; the body is read byte by byte until -1,
                // and each byte is cast straight to a char.
                if(connection.getResponseCode() == 200)
                {
                    in = connection.openDataInputStream();
                    // available only sets the starting capacity of the buffer; the read loop does
                    // not depend on it.
                    int available = in.available();
                    StringBuffer reply = new StringBuffer(available);
                    int c;
                    while((c = in.read()) != -1)
                    {
                        reply.append((char)c);
                        System.out.println((char)c);
                    }
                    sendForm.append("Reply From Server");
                    sendForm.append((new StringBuffer()).append("<< ").append(reply.toString()).append(">>").toString());
                } else
                {
                    sendForm.append((new StringBuffer()).append("No Data From Server .. ").append(connection.getResponseCode()).toString());
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
                sendForm.append((new StringBuffer()).append("Sending Failed .. ").append(e.toString()).toString());
            }
            // Streams and the connection are closed in reverse order of opening.
            if(in != null)
                in.close();
            if(out != null)
                out.close();
            if(connection != null)
                connection.close();
        }
        catch(Exception e)
        {
            sendForm.append((new StringBuffer()).append("Sending Failed .. ").append(e.toString()).toString());
            try
            {
                if(connection != null)
                    connection.close();
            }
            catch(IOException closeFailed) { }
        }
        sendForm.addCommand(exitCommand);
        sendForm.setCommandListener(this);
    }

    public final void run()
    {
        sendLogs();
    }

}
