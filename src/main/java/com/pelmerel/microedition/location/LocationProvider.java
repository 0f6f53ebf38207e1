package com.pelmerel.microedition.location;

import unnamed.PollingLocationProvider;
import unnamed.ProximityManager;
import unnamed.LocationEngine;

/**
 * A <code>LocationProvider</code> is used for determining the location of the
 * device. To retrieve a <code>LocationProvider</code> the application
 * calls {@link #getInstance(Criteria) getInstance} with an appropriate
 * {@link Criteria Criteria}. The returned instance can then be used for
 * obtaining and listening to the locations.
 *
 * @see Location
 * @see Coordinates
 * @see ProximityListener
 */
public abstract class LocationProvider {

    /**
     * Represents Location Provider in available state.
     */
    public static final int AVAILABLE = 1;
    /**
     * Represents Location Provider in temporarily unavailable state.
     */
    public static final int TEMPORARILY_UNAVAILABLE = 2;
    /**
     * Represents Location Provider in out of service state.
     */
    public static final int OUT_OF_SERVICE = 3;
    private static Object lock = new Object();
    /*
     * This member variable provides the access to the engine which manges
     * provider.
     */
    private static LocationEngine providerManager = LocationEngine.getInstance();

    /**
     * Returns a handle to a <i>LocationProvider</i> that satisfies the
     * specified <i>criteria</i>. A new provider is created and registered
     * with the location engine on each call.
     *
     * @param criteria 
     *            The <i>Criteria</i> object for the requested provider,
     *            or <code>null</code> if any <i>LocationProvider</i> is
     *            acceptable.
     * @return the provider, or <code>null</code> if the criteria do not
     *            allow cost.
     * @throws LocationException 
     *            If the engine is not configured or the providers are out
     *            of service.
     */
    public static LocationProvider getInstance(Criteria criteria) throws LocationException {
        PollingLocationProvider provider = null;
        synchronized (lock) {
            if ((criteria != null) && (criteria.isAllowedToCost() == false)) {
                return null;
            }
            if (LocationEngine.isConfigured() == false) {
                throw new LocationException("Configuration settings are NULL");
            }
            if (providerManager.providerState == LocationProvider.OUT_OF_SERVICE) {
                throw new LocationException("LocationProviders are currently out of service");
            }
            provider = new PollingLocationProvider(criteria);
            providerManager.providers.addElement(provider);
        }
        return provider;
    }

    /**
     * Returns a location, waiting at most the given timeout.
     *
     * @param timeout the timeout for the method in seconds
     * @return the obtained location
     * @throws InterruptedException 
     *            if the wait is interrupted.
     * @throws LocationException
     *             If no location could be retrieved.
     */
    public abstract Location getLocation(int timeout) throws LocationException, InterruptedException;

    /**
     * Sets a listener to obtain location updates.
     *
     * @param listener 
     *            The listener to deliver the location updates to, or
     * <code>null</code> to remove the registered listener.
     * @param interval 
     *            The time in seconds for regular updates.
     * @param timeout 
     *            The timeout for determining a location.
     * @param maxAge 
     *            The maximum age for a location.
     */
    public abstract void setLocationListener(LocationListener listener, int interval, int timeout, int maxAge);

    /**
     * This method resets the provider.
     */
    public abstract void reset();

    /**
     * This method returns last known location of the device.
     * Note, that there is no guarantee that this location
     * is actual, however, it is the last considered one.
     *
     * @return  Last known location held by the location engine
     */
    public static Location getLastKnownLocation() {
        return (providerManager.lastLocation);
    }

    /**
     * Registers a <code>ProximityListener</code> to receive proximity events
     * when a device moves within proximity of the specified coordinates.
     * If the providers are out of service, the listener is told at once
     * that monitoring is not active.
     *
     * @param pl 
     *            ProximityListener
     * @param coordinates proximity
     * location
     * @param proximityRadius proximity radius
     *
     * @exception NullPointerException pl/Coordinates is null
     * @exception IllegalArgumentException proximityRadius is not positive or NaN
     * @exception LocationException if Location Engine not configured
     */
    public static void addProximityListener(ProximityListener pl,
            Coordinates coordinates,
            float proximityRadius)
            throws LocationException {
        if (pl == null) {
            throw new NullPointerException("ProximityListener parameter is null");
        }
        if (coordinates == null) {
            throw new NullPointerException("coordinates parameter is null");
        }
        if ((proximityRadius <= 0f)) {
            throw new IllegalArgumentException(" invalid proximityRadius value" + proximityRadius);
        }
        if (Float.isNaN(proximityRadius)) {
            throw new IllegalArgumentException("invalid proximity radius ,Float.NaN");
        }
        if (LocationEngine.isConfigured() == false) {
            throw new LocationException("Configuration settings are NULL");
        }
        ProximityManager.getInstance().addListener(pl, coordinates, proximityRadius);
        if (providerManager.providerState == LocationProvider.OUT_OF_SERVICE) {
            pl.monitoringStateChanged(false);
        }
    }

    /**
     * Unregisters the <code>ProximityListener</code>
     *  for receiving proximity
     * events
     * @param pl the <code>ProximityListener</code> to be removed
     * see <code>addProximityListener</code>
     */
    public static void removeProximityListener(ProximityListener pl) {
        ProximityManager.getInstance().removeListener(pl);
    }
}
