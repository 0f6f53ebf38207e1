/*
 * The one location engine behind all providers. Created on first use, it finds the Bluetooth GPS
 * (waiting for the discoverer's answer), reads SiRF binary frames from its serial link on a
 * SerialWorker thread and turns each valid AI3 response into a Location for the providers, the
 * proximity listeners and the reference location. A lost link starts a new discovery; a failed
 * discovery puts the providers out of service.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationListener;
import com.pelmerel.microedition.location.LocationProvider;
import com.pelmerel.microedition.location.QualifiedCoordinates;
import com.pelmerel.microedition.location.extensions.BTGPSDiscovererListener;

public final class LocationEngine implements BTGPSDiscovererListener, ResponseHandler
{
    private static LocationEngine instance = null;
    private static SerialConfig config = null;

    public int providerState = LocationProvider.TEMPORARILY_UNAVAILABLE;
    public Vector providers = new Vector();
    public Location lastLocation = null;
    /* satellite, terminal based, unassisted (JSR-179 location method bits) */
    public int positioningMode = 0x000A0001;
    /* the getLocation calls waiting for a fix */
    public int requests = 0;

    private MessageHandler log = new TraceMessageHandler();
    private BluetoothGpsDiscoverer discoverer = null;
    private boolean answered;

    public static synchronized LocationEngine getInstance()
    {
        if (instance == null)
        {
            instance = new LocationEngine();
            instance.connect();
        }
        return instance;
    }

    /* true once discovery has handed over the URL of a GPS */
    public static boolean isConfigured()
    {
        return config != null;
    }

    public synchronized void addRequest()
    {
        requests++;
    }

    public synchronized void removeRequest()
    {
        requests--;
    }

    /*
     * Finds the GPS, waiting for the discoverer's answer, and starts reading its serial link.
     */
    private void connect()
    {
        synchronized (this)
        {
            answered = false;
            if (discoverer == null)
                discoverer = new BluetoothGpsDiscoverer(this);
            discoverer.startDiscovery();
            while (!answered)
                try
                {
                    wait();
                }
                catch (InterruptedException e) { }
        }
        if (providerState == LocationProvider.OUT_OF_SERVICE)
            return;
        FrameReader reader = new FrameReader(this);
        reader.log = log;
        log.onStart(this);
        reader.startThread();
    }

    public void notifyDevicesDiscovered(String url, String name)
    {
        config = new SerialConfig(url);
        answer();
    }

    public void notifyDiscoveryError(int code, String message)
    {
        log.onError(code, message);
        changeState(LocationProvider.OUT_OF_SERVICE);
        answer();
    }

    private synchronized void answer()
    {
        answered = true;
        notifyAll();
    }

    public void onResponse(FramedMessage response)
    {
        if (!(response instanceof Ai3Response))
            return;
        Ai3Response ai3 = (Ai3Response)response;
        if (!ai3.valid)
        {
            changeState(LocationProvider.TEMPORARILY_UNAVAILABLE);
            return;
        }
        QualifiedCoordinates coordinates = new QualifiedCoordinates(Double.parseDouble(ai3.getLatitude()), Double.parseDouble(ai3.getLongitude()), Float.NaN, Float.NaN, Float.NaN);
        Location location = new Location(coordinates, ai3.getGpsDate().getTime(), positioningMode);
        lastLocation = location;
        changeState(LocationProvider.AVAILABLE);
        for (int i = 0; i < providers.size(); i++)
            ((PollingLocationProvider)providers.elementAt(i)).deliverLocation(location);
        ProximityManager.getInstance().locationUpdated(location);
        ReferenceLocation.getInstance().save(location);
    }

    /* called on the ended reader's thread, which then serves the new discovery */
    public void onLinkLost(String reason)
    {
        log.onError(-1, reason);
        log.onStop(this);
        changeState(LocationProvider.TEMPORARILY_UNAVAILABLE);
        connect();
    }

    /*
     * Tells the listeners of the providers and the proximity listeners of a new state.
     */
    private void changeState(int state)
    {
        if (state == providerState)
            return;
        providerState = state;
        for (int i = 0; i < providers.size(); i++)
        {
            PollingLocationProvider provider = (PollingLocationProvider)providers.elementAt(i);
            LocationListener listener = provider.listener;
            if (listener != null)
                listener.providerStateChanged(provider, state);
        }
        ProximityManager.getInstance().monitoringStateChanged(state == LocationProvider.AVAILABLE);
    }

    /*
     * Reads the SiRF binary frames of the configured serial link: 0xA0 0xA2, a 15-bit payload
     * length, the payload (message id first), its 15-bit checksum, 0xB0 0xB3.
     */
    private static final class FrameReader extends SerialWorker
    {
        private StreamConnection link = null;
        private DataInputStream in = null;
        private String reason = "Serial link closed";

        FrameReader(ResponseHandler handler)
        {
            super(handler);
        }

        /* opens the link; on failure in stays null and reason tells why */
        public void setUp()
        {
            try
            {
                link = (StreamConnection)Connector.open(config.url);
                in = link.openDataInputStream();
            }
            catch (IOException e)
            {
                reason = e.toString();
            }
        }

        public void run()
        {
            started = true;
            setUp();
            try
            {
                while (running && in != null)
                    readFrame();
            }
            catch (IOException e)
            {
                reason = e.toString();
            }
            try
            {
                if (link != null)
                    link.close();
            }
            catch (IOException e) { }
            handler.onLinkLost(reason);
        }

        private void readFrame() throws IOException
        {
            int previous;
            int b = 0;
            do
            {
                previous = b;
                b = in.readUnsignedByte();
            } while (previous != 0xA0 || b != 0xA2);
            int length = in.readUnsignedShort() & 0x7FFF;
            byte[] payload = new byte[length];
            in.readFully(payload);
            int checksum = in.readUnsignedShort() & 0x7FFF;
            if (in.readUnsignedShort() != 0xB0B3 || length == 0 || checksum != ByteUtil.checksum(payload, 0, length))
            {
                log.onError(-1, "Bad SiRF frame");
                return;
            }
            Message message = new Message(payload, length);
            try
            {
                FramedMessage response = message.decode();
                if (response == null)
                    log.onData(message);
                else
                    handler.onResponse(response);
            }
            catch (FrameDecodeException e)
            {
                log.onError(message.id, e.getMessage());
            }
        }
    }
}
