package com.pelmerel.microedition.location;

/**
 * The {@link LocationListener} may be registered to obtain notification of the
 * location of the device. The registration of the listener is done through
 * the Location Provider's setLocationListener().
 */
public interface LocationListener {

    /**
     * Invoked by the location provider to notify registered <code>LocationListener</code>
     * that a location update is available.
     * @param provider  The location provider that generated this event.
     * @param location  The provided location
     *
     */
    public void locationUpdated(LocationProvider provider,
                                Location location);

    /**
     * Invoked by the location provider to notify registered <code>LocationListener</code>
     * about a change in location provider state. Possible states are defined
     * in the <code>LocationProvider</code> class.
     * @param provider The <code>LocationProvider</code> that generated this event
     * @param newState The new state of the provider
     */
    public void providerStateChanged(LocationProvider provider, int newState);

}
