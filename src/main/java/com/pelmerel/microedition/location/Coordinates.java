package com.pelmerel.microedition.location;

/**
 * This class represents coordinates as latitude-longitude-altitude values.
 */
public class Coordinates {

    private double latitude;
    private double longitude;
    private float altitude;

    /**
     * Constructs a coordinates object.
     *
     * @param latitude  The latitude component (in decimal degrees).
     * @param longitude The longitude component (in decimal degrees).
     * @param altitude  The vertical component (in meters).
     */
    public Coordinates(double latitude, double longitude, float altitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
    }

    /**
     * Get the latitude in decimal degrees.
     */
    public double getLatitude() {
        return (latitude);
    }

    /**
     * Get the longitude in decimal degrees.
     */
    public double getLongitude() {
        return (longitude);
    }

    /**
     * Get the altitude in meters.
     */
    public float getAltitude() {
        return (altitude);
    }
}
