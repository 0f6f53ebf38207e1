package com.pelmerel.microedition.location;

/** This interface defines the methods which must be implemented
 * by a class which is notified of the approach of a device
 * to a given <code>Coordinates</code>. To start monitoring this listener
 * needs to register itself with <code>LocationProvider</code>
 * via addProximityListener(). When monitoring ceases, the application
 * has to call removeProximityListener(). 
 */
public interface ProximityListener {

    /** This method is called when the device
     * is near the <code>Coordinates</code>
     * registered via <code>LocationProvider.addProximityListener()</code>.
     * @param coordinates The <code>Coordinates</code> which
     * the device approaches to, i.e. passed by
     * <code>LocationProvider.addProximityListener()</code>
     * @param l The <code>Location</code> where the device was located when it
     * reached the proximity.
     *
     */
    public void proximityEvent(Coordinates coordinates, Location l);

    /** This method notifies the
     * listener when the monitoring state changes.
     * @param active The new monitoring state.
     * If new state is <code>false</code>, no proximity events are generated; if
     * <code>true</code> monitoring is active.
     *
     */
    public void monitoringStateChanged(boolean active);
}
