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
    private static RecordStore traceStore;
    private Form logForm;
    private Form sendForm;
    public static boolean tracingEnabled = true;
    public static boolean consoleEnabled = true;
    public static RingBuffer traceBuffer = new RingBuffer((byte)60);
    public String logText;
    private String serverIp = "localhost";

    public ErrorLog()
    {
        logText = "This Record is Empty. Please use this as debugger in J2ME applications. use method UtilTrace.Trace(String) for logging of statements.";
        display = Display.getDisplay(this);
        String s;
        try
        {
            s = getAppProperty("IS_TRACING");
        }
        catch(NullPointerException _ex)
        {
            s = null;
        }
        if(s != null)
            if(s.equalsIgnoreCase("true"))
                tracingEnabled = true;
            else
                tracingEnabled = false;
        String s1;
        try
        {
            s1 = getAppProperty("TRACE_ON_CONSOLE");
        }
        catch(NullPointerException _ex)
        {
            s1 = null;
        }
        if(s1 != null)
            if(s1.equalsIgnoreCase("true"))
                consoleEnabled = true;
            else
                consoleEnabled = false;
        try
        {
            String s2 = getAppProperty("SERVER_IP");
            if(s2 != null)
                serverIp = s2;
        }
        catch(NullPointerException _ex) { }
        try
        {
            traceStore = RecordStore.openRecordStore("UtilTraceDB", true);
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
        RecordEnumeration recordenumeration = null;
        logForm = new Form("Util Trace");
        try
        {
            recordenumeration = traceStore.enumerateRecords(null, null, false);
            recordenumeration.numRecords();
            while(recordenumeration.hasNextElement())
                logText = (new StringBuffer()).append(logText).append('\n').append(new String(recordenumeration.nextRecord())).toString();

            recordenumeration.destroy();
        }
        catch(Exception _ex) { }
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

    public final void destroyApp(boolean flag)
    {
        closeStore();
    }

    public final void commandAction(Command command, Displayable _displayable)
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
            Thread thread = new Thread(this);
            thread.start();
        } else
        {
            eraseRecords();
            destroyApp(false);
            notifyDestroyed();
        }
    }

    private static void eraseRecords()
    {
        if(!ensureStore())
            return;
        try
        {
            RecordEnumeration recordenumeration = traceStore.enumerateRecords(null, null, false);
            int i = recordenumeration.numRecords();
            for(int j = 0; j < i; j++)
            {
                int k = recordenumeration.nextRecordId();
                traceStore.deleteRecord(k);
            }

        }
        catch(Exception exception)
        {
            System.out.println(exception);
            exception.printStackTrace();
        }
    }

    public static void trace(String s)
    {
        if(consoleEnabled)
            System.out.println(s);
        if(!tracingEnabled)
        {
            return;
        } else
        {
            traceBuffer.put(s);
            if(ensureStore())
                try
                {
                    Object obj;
                    while((obj = traceBuffer.take()) != null)
                    {
                        byte abyte0[] = ((String)obj).getBytes();
                        traceStore.addRecord(abyte0, 0, abyte0.length);
                    }
                }
                catch(Exception exception)
                {
                    exception.printStackTrace();
                }
            return;
        }
    }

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

    private void sendLogs()
    {
        OutputStream outputstream = null;
        DataInputStream datainputstream = null;
        HttpConnection httpconnection = null;
        String s = (new StringBuffer()).append("http://").append(serverIp).append(":8080/LplLogger/servlet/LoggerServer").toString();
        if(logText == null)
        {
            logText = " No Logs Available";
            sendForm.append("logString");
            sendForm.addCommand(exitCommand);
            return;
        }
        System.out.println((new StringBuffer()).append(" logString ").append(logText).toString());
        byte abyte0[] = logText.getBytes();
        try
        {
            httpconnection = (HttpConnection)Connector.open(s);
            int j;
            datainputstream = null;
            httpconnection.setRequestMethod("POST");
            httpconnection.setRequestProperty("IF-Modified-Since", "10 Nov 2000 17:29:12 GMT");
            httpconnection.setRequestProperty("user-agent", "Profile/MIDP-2.0 Configuration/CLDC-1.1");
            httpconnection.setRequestProperty("content-language", "en-CA");
            httpconnection.setRequestProperty("Content-length", (new StringBuffer()).append("").append(abyte0.length).toString());
            outputstream = httpconnection.openOutputStream();
            int i = 0;
            j = 0;
            try
            {
                // writes the body in chunks of 256 bytes
                do
                {
                    if(i >= abyte0.length)
                        break;
                    if(abyte0.length - j < 256)
                    {
                        outputstream.write(abyte0, j, abyte0.length - j);
                        break;
                    }
                    outputstream.write(abyte0, j, 256);
                    j += 256;
                    i++;
                } while(true);
                outputstream.flush();
                if(httpconnection.getResponseCode() == 200)
                {
                    datainputstream = httpconnection.openDataInputStream();
                    int k = datainputstream.available();
                    StringBuffer stringbuffer = null;
                    stringbuffer = new StringBuffer(k);
                    int l;
                    while((l = datainputstream.read()) != -1)
                    {
                        stringbuffer.append((char)l);
                        System.out.println((char)l);
                    }
                    sendForm.append("Reply From Server");
                    sendForm.append((new StringBuffer()).append("<< ").append(stringbuffer.toString()).append(">>").toString());
                } else
                {
                    sendForm.append((new StringBuffer()).append("No Data From Server .. ").append(httpconnection.getResponseCode()).toString());
                }
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                sendForm.append((new StringBuffer()).append("Sending Failed .. ").append(ioexception.toString()).toString());
            }
            if(datainputstream != null)
                datainputstream.close();
            if(outputstream != null)
                outputstream.close();
            if(httpconnection != null)
                httpconnection.close();
        }
        catch(Exception exception)
        {
            sendForm.append((new StringBuffer()).append("Sending Failed .. ").append(exception.toString()).toString());
            try
            {
                if(httpconnection != null)
                    httpconnection.close();
            }
            catch(IOException _ex) { }
        }
        sendForm.addCommand(exitCommand);
        sendForm.setCommandListener(this);
    }

    public final void run()
    {
        sendLogs();
    }

}
