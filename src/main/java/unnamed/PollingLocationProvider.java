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
    private int interval;
    private int timeout;
    private int maxAge;
    private boolean updatePending;
    private Location lastLocation;
    private Location newLocation;
    private Object timerLock;
    private Object waitLock;
    private Thread worker;
    private LocationEngine source;
    private boolean cancelled;
    private Location fallbackLocation;

    public PollingLocationProvider(Criteria criteria1)
        throws LocationException
    {
        criteria = null;
        listener = null;
        interval = 0;
        updatePending = false;
        lastLocation = null;
        newLocation = null;
        source = null;
        cancelled = false;
        fallbackLocation = null;
        criteria = criteria1;
        if(criteria == null)
            criteria = new Criteria();
        source = LocationEngine.getInstance();
        timerLock = new Object();
        waitLock = new Object();
        interval = 10;
        timeout = 5;
        maxAge = 4;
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

    private Location waitForFix(int i)
    {
        Location location = null;
        long l = System.currentTimeMillis();
        try
        {
            synchronized(waitLock)
            {
                waitLock.wait(1000 * i);
                if(cancelled)
                    return null;
                long l1 = System.currentTimeMillis() - l;
                if(l1 >= 1000 * i)
                    location = invalidLocation("Timeout period expired");
                else
                    location = newLocation;
            }
        }
        catch(Exception exception)
        {
            location = newLocation;
        }
        return location;
    }

    private Location invalidLocation(String s)
    {
        if(fallbackLocation == null)
            fallbackLocation = new FallbackLocation(null, (0.0F / 0.0F), (0.0F / 0.0F), source.positioningMode, null, s);
        return fallbackLocation;
    }

    public final Location getLocation(int i)
        throws LocationException, InterruptedException
    {
        cancelled = false;
        if(i == 0 || i < -1)
            throw new IllegalArgumentException((new StringBuffer()).append("Timeout must be larger than 0, it is: ").append(i).toString());
        if(getState() == 3)
            throw new LocationException("Provider is out of service");
        if(i == -1)
            i = 30;
        LocationEngine.getInstance().addRequest();
        Location location = waitForFix(i);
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

    public final void setLocationListener(LocationListener locationlistener, int i, int j, int k)
    {
        if(locationlistener == null)
        {
            listener = null;
            return;
        }
        if(i < -1 || i != -1 && (j > i || k > i || j < 1 && j != -1 || k < 1 && k != -1))
            throw new IllegalArgumentException("Invalid parameters in setLocationListener");
        if(i == 0)
        {
            listener = locationlistener;
            return;
        }
        listener = locationlistener;
        interval = i;
        timeout = j;
        maxAge = k;
        if(interval == -1)
        {
            interval = 10;
            maxAge = 4;
            timeout = 5;
        }
        if(timeout == -1)
            timeout = interval >= 5 ? 5 : interval;
        if(maxAge == -1)
            maxAge = interval >= 4 ? 4 : interval;
        updatePending = true;
        synchronized(this)
        {
            notify();
        }
    }

    private Location awaitFix(int i)
    {
        Location location = null;
        long l = System.currentTimeMillis();
        try
        {
            synchronized(timerLock)
            {
                timerLock.wait(i * 1000);
                long l1 = System.currentTimeMillis() - l;
                if(l1 >= (long)(i * 1000))
                    location = invalidLocation("Timeout period expired");
                else
                    location = newLocation;
            }
        }
        catch(Exception exception)
        {
            location = invalidLocation(null);
        }
        return location;
    }

    public final void run()
    {
        boolean flag = true;
        long l = 0L;
        do
        {
            try
            {
                // sleeps until a listener is set and the next update is due
                do
                {
                    if(flag)
                        l = interval * 1000;
                    if(listener == null || interval == 0 || l <= 0L)
                        break;
                    synchronized(this)
                    {
                        notifyIfPending();
                        wait(l);
                        if(listener != null && interval != 0)
                            break;
                    }
                } while(true);
            }
            catch(LocationException locationexception)
            {
                if(listener != null)
                    listener.locationUpdated(this, invalidLocation(locationexception.getMessage()));
                continue;
            }
            catch(Exception _ex)
            {
                continue;
            }
            long l1 = System.currentTimeMillis();
            try
            {
                if(listener != null)
                {
                    if(lastLocation != null)
                    {
                        Location location = source.lastLocation;
                        if(location != null)
                            lastLocation = location;
                        long l2 = System.currentTimeMillis() - lastLocation.getTimestamp();
                        if(l2 > maxAge * 1000)
                            lastLocation = awaitFix(timeout);
                    } else
                    {
                        lastLocation = awaitFix(timeout);
                    }
                    if(!lastLocation.isValid() || lastLocation.getQualifiedCoordinates().getHorizontalAccuracy() > criteria.getHorizontalAccuracy() && criteria.getHorizontalAccuracy() != 0 || lastLocation.getQualifiedCoordinates().getVerticalAccuracy() > criteria.getVerticalAccuracy() && criteria.getVerticalAccuracy() != 0)
                    {
                        listener.locationUpdated(this, invalidLocation(null));
                    } else
                    {
                        listener.locationUpdated(this, lastLocation);
                        updatePending = false;
                    }
                    l = interval * 1000 - (System.currentTimeMillis() - l1);
                    flag = false;
                } else
                {
                    synchronized(this)
                    {
                        wait();
                        flag = true;
                    }
                    notifyIfPending();
                }
            }
            catch(LocationException _ex)
            {
                if(listener != null)
                    listener.locationUpdated(this, invalidLocation(null));
            }
            catch(Exception _ex) { }
            Thread.currentThread();
            Thread.yield();
        } while(true);
    }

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

    public final void reset()
    {
        synchronized(waitLock)
        {
            cancelled = true;
            waitLock.notifyAll();
        }
    }
}
