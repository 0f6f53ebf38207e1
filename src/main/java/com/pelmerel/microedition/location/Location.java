package com.pelmerel.microedition.location;

/**
 * This class represents a location: the qualified coordinates of a fix, the
 * time it was taken and the method that took it. An invalid location holds
 * no coordinates.
 */
public class Location {

    private QualifiedCoordinates qualifiedCoordinates;
    private long timestamp;
    private int locationMethod;
    protected boolean valid;

    /**
     * Constructs a valid location.
     *
     * @param qualifiedCoordinates The coordinates of the fix.
     * @param timestamp The time of the fix, in milliseconds since the epoch.
     * @param locationMethod The positioning method of the fix.
     */
    public Location(QualifiedCoordinates qualifiedCoordinates, long timestamp, int locationMethod) {
        this.qualifiedCoordinates = qualifiedCoordinates;
        this.timestamp = timestamp;
        this.locationMethod = locationMethod;
        this.valid = true;
    }

    /**
     * Get the coordinates of the location, <code>null</code> when invalid.
     */
    public QualifiedCoordinates getQualifiedCoordinates() {
        return (qualifiedCoordinates);
    }

    /**
     * Get the time of the fix in milliseconds since the epoch.
     */
    public long getTimestamp() {
        return (timestamp);
    }

    /**
     * Get the positioning method of the fix.
     */
    public int getLocationMethod() {
        return (locationMethod);
    }

    /**
     * Returns whether the location holds a fix.
     */
    public boolean isValid() {
        return (valid);
    }
}
