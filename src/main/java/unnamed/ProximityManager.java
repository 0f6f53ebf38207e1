/*
 * Keeps the registrations of LocationProvider.addProximityListener. When a location comes within
 * the radius of a registration's coordinates, its listener gets one proximityEvent and the
 * registration ends.
 */
package unnamed;

import java.util.Vector;

import com.pelmerel.microedition.location.Coordinates;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.ProximityListener;
import com.pelmerel.microedition.location.QualifiedCoordinates;

public final class ProximityManager
{
    /**
     * Created lazily; getInstance is synchronized so two threads cannot create two instances.
     */
    private static ProximityManager instance = null;
    /**
     * Guarded by this manager's monitor; each element is a Registration.
     */
    private Vector registrations = new Vector();

    public static synchronized ProximityManager getInstance()
    {
        if (instance == null)
            instance = new ProximityManager();
        return instance;
    }

    /**
     * One listener may be registered several times, each with its own coordinates and radius.
     */
    public synchronized void addListener(ProximityListener pl, Coordinates coordinates, float radius)
    {
        registrations.addElement(new Registration(pl, coordinates, radius));
    }

    public synchronized void removeListener(ProximityListener pl)
    {
        // Walking backwards lets removeElementAt run without skipping the element that shifts into
        // the freed slot, so every registration of the listener goes.
        for (int i = registrations.size() - 1; i >= 0; i--)
            if (((Registration)registrations.elementAt(i)).listener == pl)
                registrations.removeElementAt(i);
    }

    /*
     * Ends the registrations the location is within the radius of, then tells their listeners.
     */
    public void locationUpdated(Location location)
    {
        QualifiedCoordinates here = location.getQualifiedCoordinates();
        float[] results = new float[2];
        Vector reached = new Vector();
        // Matches are removed under the lock, but listeners are called after it is released, so
        // listener code never runs while this monitor is held and changes it makes to
        // registrations cannot disturb this loop.
        synchronized (this)
        {
            for (int i = registrations.size() - 1; i >= 0; i--)
            {
                Registration r = (Registration)registrations.elementAt(i);
                GeoMath.inverseGeodesic(here.getLatitude(), here.getLongitude(), r.coordinates.getLatitude(), r.coordinates.getLongitude(), results);
                // A location exactly at the radius counts as reached.
                if (results[1] <= r.radius)
                {
                    registrations.removeElementAt(i);
                    reached.addElement(r);
                }
            }
        }
        for (int i = 0; i < reached.size(); i++)
        {
            Registration r = (Registration)reached.elementAt(i);
            // Each registration fires at most once, since it was already removed above.
            r.listener.proximityEvent(r.coordinates, location);
        }
    }

    /*
     * Tells every registered listener whether monitoring is active.
     */
    public void monitoringStateChanged(boolean active)
    {
        Registration[] all;
        synchronized (this)
        {
            all = new Registration[registrations.size()];
            // The copy lets listeners be called without the lock while registrations keep
            // changing.
            registrations.copyInto(all);
        }
        for (int i = 0; i < all.length; i++)
            all[i].listener.monitoringStateChanged(active);
    }

    private static final class Registration
    {
        ProximityListener listener;
        Coordinates coordinates;
        float radius;

        Registration(ProximityListener listener, Coordinates coordinates, float radius)
        {
            this.listener = listener;
            this.coordinates = coordinates;
            this.radius = radius;
        }
    }
}
