/*
 * A location provider that answers synchronous getLocation calls and gives periodic listener
 * updates using fixes from the shared LocationEngine. The engine calls deliverLocation, which
 * stores the newest fix and wakes waiters on waitLock (synchronous callers in waitForFix) and on
 * timerLock (the worker in awaitFix). The constructor starts a worker running run, which sleeps on
 * the provider's own monitor until setLocationListener sets a listener and notifies it. From then
 * on it reuses a recent fix or waits for a new one, checks accuracy against the criteria, calls
 * the listener and sleeps for the rest of the interval. reset cancels a pending synchronous call,
 * and failures are reported through one cached invalid FallbackLocation.
 */
package unnamed;

import com.pelmerel.microedition.location.Criteria;
import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.LocationException;
import com.pelmerel.microedition.location.LocationListener;
import com.pelmerel.microedition.location.LocationProvider;

public final class PollingLocationProvider extends LocationProvider
    implements Runnable
{

    public Criteria criteria;
    public LocationListener listener;
    /**
     * Interval, timeout and maxAge are in seconds; the defaults 10, 5 and 4 are also used when a
     * listener is registered with an interval of -1.
     */
    private int interval;
    private int timeout;
    private int maxAge;
    /**
     * Set by setLocationListener so that notifyIfPending delivers a first fix right away; cleared
     * after an update is delivered.
     */
    private boolean updatePending;
    private Location lastLocation;
    private Location newLocation;
    private Object timerLock;
    private Object waitLock;
    private Thread worker;
    private LocationEngine source;
    /**
     * Set by reset and checked by waitForFix and getLocation to end a pending synchronous call.
     */
    private boolean cancelled;
    private Location fallbackLocation;

    public PollingLocationProvider(Criteria requestedCriteria)
        throws LocationException
    {
        criteria = requestedCriteria;
        if(criteria == null)
            criteria = new Criteria();
        source = LocationEngine.getInstance();
        timerLock = new Object();
        waitLock = new Object();
        interval = 10;
        timeout = 5;
        maxAge = 4;
        // The worker's run never returns; it loops until the thread is ended from outside.
        if(worker == null)
        {
            worker = new Thread(this);
            worker.start();
        }
    }

    public final int getState()
    {
        return source.providerState;
    }

    /**
     * timerLock is notified only while interval is nonzero. Each notify wakes at most one thread
     * waiting on that lock.
     */
    public final void deliverLocation(Location location)
    {
        newLocation = location;
        if(interval != 0)
            synchronized(timerLock)
            {
                timerLock.notify();
            }
        synchronized(waitLock)
        {
            waitLock.notify();
        }
    }

    /**
     * Tells a timeout from a delivered fix by elapsed time. For example, with timeoutSeconds 5 it
     * waits up to 5000 ms, and if 5000 ms or more have passed it returns the invalid location even
     * when a fix arrived at the last moment. It returns null when cancelled, and the current
     * newLocation if the wait throws.
     */
    private Location waitForFix(int timeoutSeconds)
    {
        Location location = null;
        long start = System.currentTimeMillis();
        try
        {
            synchronized(waitLock)
            {
                waitLock.wait(1000 * timeoutSeconds);
                if(cancelled)
                    return null;
                long waited = System.currentTimeMillis() - start;
                if(waited >= 1000 * timeoutSeconds)
                    location = invalidLocation("Timeout period expired");
                else
                    location = newLocation;
            }
        }
        catch(Exception e)
        {
            location = newLocation;
        }
        return location;
    }

    /**
     * The fallback is created once and cached, so it keeps the message from its first creation;
     * later calls return the same object whatever message they pass.
     */
    private Location invalidLocation(String message)
    {
        if(fallbackLocation == null)
            fallbackLocation = new FallbackLocation(null, Float.NaN, Float.NaN, source.positioningMode, null, message);
        return fallbackLocation;
    }

    public final Location getLocation(int timeout)
        throws LocationException, InterruptedException
    {
        cancelled = false;
        // Only -1 or a positive timeout is accepted, and -1 becomes 30 seconds.
        if(timeout == 0 || timeout < -1)
            throw new IllegalArgumentException((new StringBuffer()).append("Timeout must be larger than 0, it is: ").append(timeout).toString());
        if(getState() == OUT_OF_SERVICE)
            throw new LocationException("Provider is out of service");
        if(timeout == -1)
            timeout = 30;
        // addRequest and removeRequest on the engine bracket the wait for this synchronous call.
        LocationEngine.getInstance().addRequest();
        Location location = waitForFix(timeout);
        LocationEngine.getInstance().removeRequest();
        if(cancelled)
        {
            cancelled = false;
            throw new InterruptedException("Terminated pending synchronous call");
        }
        if(location == null)
            throw new LocationException(" Location couldn't be retrieved ");
        if(!location.isValid())
            throw new LocationException("Timeout period expired");
        else
            return location;
    }

    public final void setLocationListener(LocationListener newListener, int newInterval, int newTimeout, int newMaxAge)
    {
        if(newListener == null)
        {
            listener = null;
            return;
        }
        // Rejects an interval below -1. When the interval is not -1, timeout and maxAge must not
        // exceed it and must each be at least 1 or exactly -1. Example: interval 10 with timeout
        // 15 is rejected, while interval 10 with timeout -1 and maxAge 3 is accepted.
        if(newInterval < -1 || newInterval != -1 && (newTimeout > newInterval || newMaxAge > newInterval || newTimeout < 1 && newTimeout != -1 || newMaxAge < 1 && newMaxAge != -1))
            throw new IllegalArgumentException("Invalid parameters in setLocationListener");
        // An interval of 0 registers the listener but keeps the previous timing and sets no
        // pending update; run gives no periodic updates while interval is 0.
        if(newInterval == 0)
        {
            listener = newListener;
            return;
        }
        listener = newListener;
        interval = newInterval;
        timeout = newTimeout;
        maxAge = newMaxAge;
        if(interval == -1)
        {
            interval = 10;
            maxAge = 4;
            timeout = 5;
        }
        // Example: interval 3 with timeout -1 and maxAge -1 gives timeout 3 and maxAge 3; interval
        // 10 gives 5 and 4.
        if(timeout == -1)
            timeout = interval >= 5 ? 5 : interval;
        if(maxAge == -1)
            maxAge = interval >= 4 ? 4 : interval;
        updatePending = true;
        // Wakes the worker from either of its waits on this monitor so it picks up the new
        // settings.
        synchronized(this)
        {
            notify();
        }
    }

    /**
     * Works like waitForFix but waits on timerLock and cannot be cancelled; a wait that throws
     * gives the invalid location instead of newLocation.
     */
    private Location awaitFix(int timeoutSeconds)
    {
        Location location = null;
        long start = System.currentTimeMillis();
        try
        {
            synchronized(timerLock)
            {
                timerLock.wait(timeoutSeconds * 1000);
                long waited = System.currentTimeMillis() - start;
                if(waited >= timeoutSeconds * 1000)
                    location = invalidLocation("Timeout period expired");
                else
                    location = newLocation;
            }
        }
        catch(Exception e)
        {
            location = invalidLocation(null);
        }
        return location;
    }

    public final void run()
    {
        // When true, the next sleep is a full interval; after an update it becomes the time left.
        // Example: interval 10 and an update taking 3 s leave a wait of 7000 ms.
        boolean fullInterval = true;
        long waitMillis = 0L;
        do
        {
            try
            {
                // sleeps until a listener is set and the next update is due
                do
                {
                    if(fullInterval)
                        waitMillis = interval * 1000;
                    // Stops sleeping when there is no listener, the interval is 0, or no wait time
                    // is left; the update section below handles each case.
                    if(listener == null || interval == 0 || waitMillis <= 0L)
                        break;
                    synchronized(this)
                    {
                        notifyIfPending();
                        wait(waitMillis);
                        // Any wake-up, whether by notify or by timeout, ends sleeping once a
                        // listener with a nonzero interval exists.
                        if(listener != null && interval != 0)
                            break;
                    }
                } while(true);
            }
            catch(LocationException e)
            {
                if(listener != null)
                    listener.locationUpdated(this, invalidLocation(e.getMessage()));
                continue;
            }
            catch(Exception e)
            {
                continue;
            }
            long updateStart = System.currentTimeMillis();
            try
            {
                if(listener != null)
                {
                    // Reuses the engine's latest fix if it is no older than maxAge, and otherwise
                    // waits up to timeout seconds. Example with maxAge 4: a fix 3000 ms old is
                    // reused, while one 5000 ms old leads to awaitFix.
                    if(lastLocation != null)
                    {
                        Location location = source.lastLocation;
                        if(location != null)
                            lastLocation = location;
                        long age = System.currentTimeMillis() - lastLocation.getTimestamp();
                        if(age > maxAge * 1000)
                            lastLocation = awaitFix(timeout);
                    } else
                    {
                        lastLocation = awaitFix(timeout);
                    }
                    // An accuracy criterion of 0 means no limit. An invalid or too-inaccurate fix
                    // is reported as the invalid location, and updatePending is left set.
                    if(!lastLocation.isValid() || lastLocation.getQualifiedCoordinates().getHorizontalAccuracy() > criteria.getHorizontalAccuracy() && criteria.getHorizontalAccuracy() != 0 || lastLocation.getQualifiedCoordinates().getVerticalAccuracy() > criteria.getVerticalAccuracy() && criteria.getVerticalAccuracy() != 0)
                    {
                        listener.locationUpdated(this, invalidLocation(null));
                    } else
                    {
                        listener.locationUpdated(this, lastLocation);
                        updatePending = false;
                    }
                    // If the update took longer than the interval, this goes to zero or below, so
                    // the sleep loop exits at once and another update follows straight away.
                    waitMillis = interval * 1000 - (System.currentTimeMillis() - updateStart);
                    fullInterval = false;
                } else
                {
                    // With no listener, the worker blocks here until setLocationListener notifies
                    // it.
                    synchronized(this)
                    {
                        wait();
                        fullInterval = true;
                    }
                    notifyIfPending();
                }
            }
            catch(LocationException e)
            {
                if(listener != null)
                    listener.locationUpdated(this, invalidLocation(null));
            }
            catch(Exception e) { }
            // Lets other threads run between passes of the endless loop.
            Thread.yield();
        } while(true);
    }

    /**
     * Called inside the worker's synchronized(this) block; it waits up to interval seconds for a
     * fix and passes it to the listener whether it is valid or not.
     */
    private void notifyIfPending()
        throws LocationException, InterruptedException
    {
        if(updatePending)
        {
            lastLocation = awaitFix(interval);
            listener.locationUpdated(this, lastLocation);
            updatePending = false;
        }
    }

    /**
     * notifyAll wakes every synchronous caller; each sees cancelled, and getLocation then throws
     * InterruptedException.
     */
    public final void reset()
    {
        synchronized(waitLock)
        {
            cancelled = true;
            waitLock.notifyAll();
        }
    }
}
