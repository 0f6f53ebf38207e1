package com.pelmerel.microedition.location.extensions;

/**
 * Receives the outcome of a search for a Bluetooth GPS device.
 */
public interface BTGPSDiscovererListener {

    /**
     * Invoked when the serial port service of a GPS device was found.
     * @param url The connection URL of the service.
     * @param name The name of the device, or <code>null</code>.
     */
    public void notifyDevicesDiscovered(String url, String name);

    /**
     * Invoked when the search failed.
     * @param code The error code.
     * @param message The reason.
     */
    public void notifyDiscoveryError(int code, String message);
}
