/*
 * Example MIDlet for the location API: gets a provider, prints a location, follows a few
 * updates, watches for a point ahead on the track and stores the first fix as a landmark.
 */
package locationexample;

import java.util.Enumeration;

import javax.microedition.midlet.MIDlet;

import com.pelmerel.microedition.location.Coordinates;
import com.pelmerel.microedition.location.Landmark;
import com.pelmerel.microedition.location.LandmarkStore;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationListener;
import com.pelmerel.microedition.location.LocationProvider;
import com.pelmerel.microedition.location.ProximityListener;
import com.pelmerel.microedition.location.QualifiedCoordinates;

/**
 * The work runs in run on its own thread, which blocks on this object's monitor; the synchronized
 * callbacks set latest, updates and near under the same lock and call notifyAll to release it.
 */
public final class LocationExample extends MIDlet
    implements Runnable, LocationListener, ProximityListener
{
    private static final String STORE_NAME = "example";
    /**
     * The first fix; its coordinates are both the start of the extrapolation and the coordinates
     * stored in the landmark.
     */
    private Location first;
    /**
     * The last valid update, written under the lock in locationUpdated and read by run after
     * waitFor returns.
     */
    private Location latest;
    /**
     * Counts only valid updates, since invalid ones return before the increment.
     */
    private int updates;
    /**
     * Set once by the first proximity event and never reset.
     */
    private boolean near;

    public void startApp()
    {
        // run blocks on getLocation and on wait, so it is kept off the thread that calls startApp.
        new Thread(this).start();
    }

    public void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
    }

    public void run()
    {
        try
        {
            LocationProvider provider = LocationProvider.getInstance(null);
            first = provider.getLocation(60);
            print("location", first);

            // Registers this object for updates; run then blocks until three valid ones have
            // arrived.
            provider.setLocationListener(this, 1, -1, -1);
            waitFor(3);
            // Passing null as the listener replaces this object, so no further updates reach
            // locationUpdated while the point ahead is computed.
            provider.setLocationListener(null, -1, -1, -1);

            // a point ahead on the track: as far beyond the last update as it lies beyond the first fix
            QualifiedCoordinates a = first.getQualifiedCoordinates();
            // latest is set here, because waitFor(3) only returns after locationUpdated has stored
            // a valid location.
            QualifiedCoordinates b = latest.getQualifiedCoordinates();
            // Reflects the first fix through the latest one: with latitudes 10.0 and 10.5 the
            // point ahead lies at 11.0, and longitude is handled the same way.
            Coordinates ahead = new Coordinates(2 * b.getLatitude() - a.getLatitude(),
                2 * b.getLongitude() - a.getLongitude(), 0.0f);
            System.out.println("watching " + ahead.getLatitude() + ", " + ahead.getLongitude());
            LocationProvider.addProximityListener(this, ahead, 20.0f);
            waitForProximity();
            LocationProvider.removeProximityListener(this);

            try
            {
                // An IllegalArgumentException is taken to mean the store exists; any other
                // exception goes to the outer catch.
                LandmarkStore.createLandmarkStore(STORE_NAME);
            }
            catch(IllegalArgumentException alreadyThere)
            {
            }
            LandmarkStore store = LandmarkStore.getInstance(STORE_NAME);
            store.addLandmark(new Landmark("first fix", a), null);
            System.out.println("landmark store " + STORE_NAME + ":");
            // The null check covers a store that returns no enumeration.
            for(Enumeration e = store.getLandmarks(); e != null && e.hasMoreElements();)
            {
                Landmark l = (Landmark)e.nextElement();
                QualifiedCoordinates c = l.getQualifiedCoordinates();
                System.out.println("  " + l.getName() + " at " + c.getLatitude() + ", " + c.getLongitude());
            }
        }
        catch(Exception e)
        {
            // Any failure, such as a getLocation that yields no fix, ends the work here;
            // notifyDestroyed still runs below.
            System.out.println("example stopped: " + e);
        }
        // Reached on both the normal path and the failure path, so the MIDlet always ends itself
        // once run finishes.
        notifyDestroyed();
    }

    /**
     * The loop re-checks the count after every wake-up, because notifyAll also fires for proximity
     * events.
     */
    private synchronized void waitFor(int count) throws InterruptedException
    {
        while(updates < count)
            wait();
    }

    private synchronized void waitForProximity() throws InterruptedException
    {
        while(!near)
            wait();
    }

    /**
     * l must hold coordinates; an invalid location has none.
     */
    private static void print(String what, Location l)
    {
        QualifiedCoordinates c = l.getQualifiedCoordinates();
        System.out.println(what + ": " + c.getLatitude() + ", " + c.getLongitude() + " at " + l.getTimestamp());
    }

    public synchronized void locationUpdated(LocationProvider provider, Location location)
    {
        // Invalid locations are skipped, so latest always holds coordinates and does not count
        // toward waitFor.
        if(!location.isValid())
            return;
        print("update", location);
        latest = location;
        updates++;
        notifyAll();
    }

    public void providerStateChanged(LocationProvider provider, int newState)
    {
        System.out.println("provider state " + newState);
    }

    public synchronized void proximityEvent(Coordinates coordinates, Location location)
    {
        print("proximity event", location);
        near = true;
        notifyAll();
    }

    public void monitoringStateChanged(boolean active)
    {
        System.out.println("proximity monitoring " + (active ? "active" : "inactive"));
    }
}
