package unnamed;

import static org.junit.Assert.*;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;
import com.pelmerel.microedition.location.*;
import com.pelmerel.microedition.location.extensions.BTGPSDiscovererListener;
import gpsdevice.SirfGpsDevice;
import java.util.concurrent.*;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import org.junit.*;
import org.junit.runners.MethodSorters;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

/**
 * The location engine through LocationProvider's public API, with the SiRF GPS stand-in on
 * BlueCove's in-process emulator. The engine is one per JVM, so the tests run in name order and
 * the last one loses the device.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LocationEngineTest {
    static final double LAT = 48.137, LON = 11.575, STEP = 0.0001; // about 11 m a second northwards
    /**
     * Turns degrees of latitude into metres: 4 * STEP = 0.0004 degrees divided by METRE is about
     * 44.5 m.
     */
    static final double METRE = 1 / 111200.0; // of latitude, in degrees
    /**
     * One device for the whole class; only the last test stops it.
     */
    static SirfGpsDevice device;
    static long started;

    /** Records what a provider or the proximity monitor tells it, in order. */
    static class Recorder implements LocationListener, ProximityListener {
        /**
         * An unbounded queue filled by the engine's threads and drained by the test thread. Events
         * arrive in the order the engine reports them.
         */
        final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        public void locationUpdated(LocationProvider p, Location l) { events.add(l); }
        public void providerStateChanged(LocationProvider p, int state) { events.add(state); }
        public void proximityEvent(Coordinates c, Location l) { events.add(l); }
        public void monitoringStateChanged(boolean active) { events.add(active); }

        /** The next event equal to (or, for Location.class, a valid Location), within seconds. */
        Object next(Object wanted, int seconds) throws InterruptedException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            Object e;
            // Events that do not match are dropped. Each poll waits only for the time left before
            // the deadline, and a null result means the deadline passed.
            while ((e = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null)
                if (wanted.equals(e) || wanted == Location.class && e instanceof Location && ((Location) e).isValid())
                    return e;
            throw new AssertionError("no " + wanted + " within " + seconds + " s");
        }
    }

    @BeforeClass
    public static void startDevice() throws Exception {
        // The engine's record stores live in memory for this JVM.
        new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
        EmulatorTestsHelper.startInProcessServer();
        EmulatorTestsHelper.useThreadLocalEmulator();
        // Makes the test thread's emulated stack the default one, so threads that the engine
        // starts later reach the same emulator.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
        // lonStep is 0, so the longitude stays at LON and only the latitude advances.
        device = new SirfGpsDevice(LAT, LON, STEP, 0);
        // Taken just before start, so latitudeAt runs slightly ahead of the device's own clock,
        // which starts inside its run loop; the 2e-5 degree tolerance used below absorbs the gap.
        started = System.currentTimeMillis();
        device.start();
    }

    @AfterClass
    public static void stopServer() {
        EmulatorTestsHelper.stopInProcessServer();
    }

    static double latitudeAt(long time) {
        // Example: 2500 ms after started it gives LAT + 0.0001 * 2.5 = 48.13725.
        return LAT + STEP * (time - started) / 1000.0;
    }

    @Test
    public void a_discovererTakesADeviceWhoseNameBeginsWithGps() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // Both callbacks feed one queue, so the poll below gets either a URL or an error message,
        // whichever comes first.
        BluetoothGpsDiscoverer discoverer = new BluetoothGpsDiscoverer(new BTGPSDiscovererListener() {
            public void notifyDevicesDiscovered(String url, String name) { answers.add(url); }
            public void notifyDiscoveryError(int code, String message) { answers.add(message); }
        });
        // A remote device whose friendly name is "GPS 10"; the device class argument is null.
        discoverer.deviceDiscovered(new RemoteDevice("0B10000000A0") {
            public String getFriendlyName(boolean ask) { return "GPS 10"; }
        }, null);
        discoverer.inquiryCompleted(DiscoveryListener.INQUIRY_COMPLETED);
        // Only the scheme and address prefix of the connection URL is checked; the part after the
        // colon is not.
        assertTrue(answers.poll(5, TimeUnit.SECONDS).startsWith("btspp://0B10000000A0:"));
    }

    @Test
    public void a_getLocationGivesTheGpsFixWhichIsTheLastKnown() throws Exception {
        LocationProvider provider = LocationProvider.getInstance(null);
        // Waits up to 5 seconds for a fix.
        Location fix = provider.getLocation(5);

        assertTrue(fix.isValid());
        assertEquals(System.currentTimeMillis(), fix.getTimestamp(), 1500);
        // 2e-5 degrees is about 2.2 m, a fifth of one second's movement.
        assertEquals(latitudeAt(fix.getTimestamp()), fix.getQualifiedCoordinates().getLatitude(), 2e-5);
        assertEquals(LON, fix.getQualifiedCoordinates().getLongitude(), 1e-6);
        Location last = LocationProvider.getLastKnownLocation();
        // Either this fix is still the last known one, or a newer fix has already replaced it.
        assertTrue(last == fix || last.getTimestamp() > fix.getTimestamp());
        // A timeout of 0 is rejected with an IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> provider.getLocation(0));
    }

    @Test
    public void b_listenerWithAnIntervalGetsRepeatedLocations() throws Exception {
        LocationProvider provider = LocationProvider.getInstance(null);
        Recorder recorder = new Recorder();
        // A 1 s interval; -1 leaves the timeout and maxAge at their defaults.
        provider.setLocationListener(recorder, 1, -1, -1);
        Location first = (Location) recorder.next(Location.class, 5);
        Location second = (Location) recorder.next(Location.class, 5);
        Location third = (Location) recorder.next(Location.class, 5);
        // Removes the listener so that it receives no more events during the later tests, which
        // share the same engine.
        provider.setLocationListener(null, -1, -1, -1);

        // a fix no older than maxAge (here the interval, 1 s) may be given twice, never an older one
        assertTrue(first.getTimestamp() <= second.getTimestamp() && second.getTimestamp() <= third.getTimestamp());
        // The timestamps may repeat, but across three deliveries at least one newer fix must
        // arrive.
        assertTrue(first.getTimestamp() < third.getTimestamp());
        assertEquals(latitudeAt(third.getTimestamp()), third.getQualifiedCoordinates().getLatitude(), 2e-5);
    }

    @Test
    public void c_resetInterruptsAWaitingGetLocation() throws Exception {
        LocationProvider provider = LocationProvider.getInstance(null);
        provider.getLocation(5); // a fix came just now, the next is a second away
        FutureTask<Location> waiting = new FutureTask<>(() -> provider.getLocation(5));
        new Thread(waiting).start();
        // Gives the second getLocation time to start waiting before reset is called.
        Thread.sleep(200);
        provider.reset();

        ExecutionException e = assertThrows(ExecutionException.class, () -> waiting.get(5, TimeUnit.SECONDS));
        // FutureTask wraps what the call threw, so the interruption shows up as the cause.
        assertTrue(e.getCause() instanceof InterruptedException);
    }

    @Test
    public void d_proximityListenerFiresOnceWithinItsRadius() throws Exception {
        Location now = LocationProvider.getInstance(null).getLocation(5);
        // 44 m ahead on the track: the fixes come within 25 m after about 2 s and stay for about 4 s
        Coordinates ahead = new Coordinates(now.getQualifiedCoordinates().getLatitude() + 4 * STEP, LON, 0f);
        Recorder recorder = new Recorder();
        LocationProvider.addProximityListener(recorder, ahead, 25f);

        // Waits up to 6 s, leaving room for the about 2 s needed to reach the radius plus one fix
        // interval.
        Location near = (Location) recorder.next(Location.class, 6);
        double off = (ahead.getLatitude() - near.getQualifiedCoordinates().getLatitude()) / METRE;
        // The fix must lie inside the 25 m radius, and no more than one step (11 m) plus 3 m of
        // slack past its edge, so off must be above 11 m.
        assertTrue("fired " + off + " m away", off <= 25 && off > 25 - 11 - 3);
        Thread.sleep(2000); // two more fixes inside the radius
        // The event fires only once, so the queue stays empty although more fixes fall inside the
        // radius.
        assertNull(recorder.events.poll());
    }

    @Test
    public void e_losingTheDeviceTakesTheProvidersOutOfService() throws Exception {
        LocationProvider provider = LocationProvider.getInstance(null);
        Recorder recorder = new Recorder();
        // An interval of 0; only the state events in the queue are waited for below.
        provider.setLocationListener(recorder, 0, -1, -1);
        Recorder far = new Recorder();
        // A radius of 10 m around (0, 0), which no fix reaches, so this listener can only receive
        // the monitoring-state change.
        LocationProvider.addProximityListener(far, new Coordinates(0, 0, 0f), 10f);
        // Closes the device's notifier, so the engine's connection is lost and the device can no
        // longer be found.
        device.stop();

        recorder.next(LocationProvider.TEMPORARILY_UNAVAILABLE, 5);
        recorder.next(LocationProvider.OUT_OF_SERVICE, 10); // the device is not found again
        // Proximity monitoring reports that it has become inactive within 1 s of the provider
        // going out of service.
        far.next(false, 1);
        assertThrows(LocationException.class, () -> LocationProvider.getInstance(null));
        // After the device is lost, neither a new provider nor an old one can give a location.
        assertThrows(LocationException.class, () -> provider.getLocation(5));
    }
}
