/*
 * A plain stand-in for the SiRF GPS receiver (a device is not rebuilt). On BlueCove's emulator
 * stack it is the Bluetooth device 0B10000000A0, named "SiRF GPS" by bluecove.emulator.properties,
 * serving a serial port (btspp) service. Once a client connects it sends, about once a second, a
 * SiRF binary frame holding an AI3 response (message id 2) for its position, which moves by the
 * given step per second. The bytes follow what unnamed.Ai3Response reads.
 *
 * Own JVM (hosts the emulator):
 *   java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistry=true -Dbluecove.emu.rmiRegistryPort=8091
 *        -Dbluecove.emulator.properties=stubs/bluecove.emulator.properties
 *        -Dbluecove.deviceAddress=0B10000000A0 gpsdevice.SirfGpsDevice lat lon [latStep lonStep]
 * In a test's JVM: EmulatorTestsHelper.startInProcessServer(), then new SirfGpsDevice(...).start().
 */
package gpsdevice;

import com.intel.bluetooth.EmulatorTestsHelper;
import java.io.IOException;
import java.io.OutputStream;
import javax.bluetooth.UUID;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public class SirfGpsDevice implements Runnable {
    public static final String ADDRESS = "0B10000000A0";
    /** Serial port service; its record also lists RFCOMM (0x0003), which BluetoothGpsDiscoverer searches for. */
    public static final String URL = "btspp://localhost:" + new UUID(0x1101) + ";name=SiRF GPS";
    public static final int AI3_ID = 2;
    static final long GPS_EPOCH = 315964800000L; // 6 January 1980 00:00 GMT
    static final long WEEK = 604800000L;

    private final double lat, lon, latStep, lonStep;
    private volatile StreamConnectionNotifier notifier;
    private volatile boolean stopped;

    public SirfGpsDevice(double lat, double lon, double latStep, double lonStep) {
        this.lat = lat;
        this.lon = lon;
        this.latStep = latStep;
        this.lonStep = lonStep;
    }

    public static void main(String[] args) throws Exception {
        double latStep = args.length > 3 ? Double.parseDouble(args[2]) : 0;
        double lonStep = args.length > 3 ? Double.parseDouble(args[3]) : 0;
        SirfGpsDevice device = new SirfGpsDevice(Double.parseDouble(args[0]), Double.parseDouble(args[1]), latStep, lonStep);
        device.open();
        System.out.println("SiRF GPS serving " + URL);
        device.run();
    }

    /** Runs the device on its own thread as emulated device ADDRESS; returns once the service is registered. */
    public Thread start() throws InterruptedException {
        Thread thread = new Thread(() -> {
            try {
                EmulatorTestsHelper.useThreadLocalEmulator(null, ADDRESS);
                open();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } finally {
                synchronized (this) { notifyAll(); }
            }
            run();
        }, "SiRF GPS");
        thread.setDaemon(true);
        synchronized (this) {
            thread.start();
            while (notifier == null && thread.isAlive()) wait(100);
        }
        return thread;
    }

    private void open() throws IOException {
        notifier = (StreamConnectionNotifier) Connector.open(URL);
    }

    public void stop() throws IOException {
        stopped = true;
        notifier.close();
    }

    /** Serves one client at a time until stop(). */
    public void run() {
        long start = System.currentTimeMillis();
        while (!stopped) {
            StreamConnection connection = null;
            try {
                connection = notifier.acceptAndOpen();
                OutputStream out = connection.openOutputStream();
                while (!stopped) {
                    long now = System.currentTimeMillis();
                    double seconds = (now - start) / 1000.0;
                    out.write(ai3Frame(lat + latStep * seconds, lon + lonStep * seconds, now));
                    out.flush();
                    Thread.sleep(1000);
                }
                out.close();
            } catch (IOException e) {
                // the client went away or the device was stopped
            } catch (InterruptedException e) {
                return;
            } finally {
                try {
                    if (connection != null) connection.close();
                } catch (IOException e) {
                    // already gone
                }
            }
        }
    }

    /** The whole frame: 0xA0 0xA2, 15-bit length, payload (id AI3_ID + ai3Payload), 15-bit checksum, 0xB0 0xB3. */
    public static byte[] ai3Frame(double lat, double lon, long utcMillis) {
        byte[] body = ai3Payload(lat, lon, utcMillis);
        int n = body.length + 1;
        byte[] frame = new byte[n + 8];
        frame[0] = (byte) 0xA0;
        frame[1] = (byte) 0xA2;
        put(frame, 2, n, 2);
        frame[4] = AI3_ID;
        System.arraycopy(body, 0, frame, 5, body.length);
        int sum = 0;
        for (int i = 4; i < 4 + n; i++) sum += frame[i] & 0xFF;
        put(frame, 4 + n, sum & 0x7FFF, 2);
        frame[n + 6] = (byte) 0xB0;
        frame[n + 7] = (byte) 0xB3;
        return frame;
    }

    /**
     * The 248-byte AI3 response body (after the id): position present, UTC offset 0, GPS week and
     * milliseconds for utcMillis, latitude and longitude, and presence flags 0x07 with fixed
     * samples: velocity heading/north/east 0x80 each (90 degrees, 32, 32), signal level 5012
     * (1200), climb rate 0x80 (32), speed 16 (1000), true heading 0x8000 (180000).
     */
    public static byte[] ai3Payload(double lat, double lon, long utcMillis) {
        byte[] p = new byte[248];
        p[0] = 1;
        long gps = utcMillis - GPS_EPOCH + 14000L;
        put(p, 5, gps / WEEK, 2);
        put(p, 7, gps % WEEK, 4);
        put(p, 11, raw(lat, 180.0), 4);
        put(p, 15, raw(lon, 360.0), 4);
        p[19] = 0x07;
        p[20] = p[21] = p[22] = (byte) 0x80;
        put(p, 23, 5012, 2);
        p[25] = (byte) 0x80;
        put(p, 26, 16, 2);
        put(p, 28, 0x8000, 2);
        return p;
    }

    /** 2^32 spans span degrees; rounded away from zero, as the reader truncates toward zero. */
    private static long raw(double degrees, double span) {
        double r = degrees / span * 4294967296.0;
        return (long) (r < 0 ? Math.floor(r) : Math.ceil(r));
    }

    /** Big-endian. */
    private static void put(byte[] b, int at, long value, int bytes) {
        for (int i = 0; i < bytes; i++) b[at + i] = (byte) (value >> (8 * (bytes - 1 - i)));
    }
}
