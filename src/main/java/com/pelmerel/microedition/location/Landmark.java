package com.pelmerel.microedition.location;

/**
 * This class represents a landmark: a named location with qualified
 * coordinates, kept in a <i>LandmarkStore</i>.
 */
public class Landmark {

    private String name;
    private QualifiedCoordinates coordinates;

    /**
     * The record id the <i>LandmarkStore</i> gave this landmark; 0 while it
     * is not stored.
     */
    public int id;

    /**
     * The name of the record store that holds this landmark; null while it
     * is not stored.
     */
    public String storeName;

    /**
     * Constructs a new Landmark object.
     *
     * @param name        The name of the landmark.
     * @param coordinates The coordinates of the landmark.
     */
    public Landmark(String name, QualifiedCoordinates coordinates) {
        this.name = name;
        this.coordinates = coordinates;
    }

    /**
     * Get the name of the landmark.
     */
    public String getName() {
        return (name);
    }

    /**
     * Get the coordinates of the landmark.
     */
    public QualifiedCoordinates getQualifiedCoordinates() {
        return (coordinates);
    }

    /**
     * Set the name of the landmark.
     *
     * @param name The name of the landmark.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the coordinates of the landmark.
     *
     * @param coordinates The coordinates of the landmark.
     */
    public void setQualifiedCoordinates(QualifiedCoordinates coordinates) {
        this.coordinates = coordinates;
    }
}
