package com.pelmerel.microedition.location;

/**
 * This class provides information about a geographic position including
 * qualified coordinates (horizontal and vertical accuracy).
 */
public class QualifiedCoordinates extends Coordinates {

    private float verticalAccuracy;
    private float horizontalAccuracy;

    /**
     * Constructs a coordinate object which contains values for
     * latitude, longitude, altitude, horizontal and vertical accuracy.
     *
     * @param latitude  The latitude component (in decimal degrees).
     * @param longitude The longitude component (in decimal degrees).
     * @param altitude  The vertical component (in meters).
     * @param horizontalAccuracy The horizontal accuracy (in meters).
     * @param verticalAccuracy   The vertical accuracy (in meters).
     * @throws IllegalArgumentException if horizontal accuracy is &lt; 0 or
     *      vertical accuracy is &lt; 0
     *
    */
	public QualifiedCoordinates(double latitude, double longitude, float altitude,
			float horizontalAccuracy, float verticalAccuracy) {
		super(latitude, longitude, altitude);
		setHorizontalAccuracy(horizontalAccuracy);
		setVerticalAccuracy(verticalAccuracy);
	}
    /**
     * Get the horizontal accuracy in meters.
     *
     * @return The horizontal accuracy in meters.
     */
    public float getHorizontalAccuracy() {
        return (horizontalAccuracy);
    }//end of getHorizontalAccuracy()	


    /**
     * Get the vertical accuracy in meters.
     *
     * @return The vertical accuracy in meters.
     */
    public float getVerticalAccuracy() {
        return (verticalAccuracy);
    }//end of getVerticalAccuracy()

    /**
     * Set the horizontal accuracy in meters. The value must be non-negative.
     *
     * @param horizontalAccuracy The horizontal accuracy (in meters).
     * @throws IllegalArgumentException if (horizontalAccuracy &lt;0).
     */
    public void setHorizontalAccuracy(float horizontalAccuracy) {
        if (horizontalAccuracy < 0) {
            throw new IllegalArgumentException();
        }
        this.horizontalAccuracy = horizontalAccuracy;
    }//end of setHorizontalAccuracy method

    /**
     * Set the vertical accuracy in meters. The value must be non-negative.
     *
     * @param verticalAccuracy The vertical accuracy (in meters).
     * @throws IllegalArgumentException if (verticalAccuracy &lt;0).
     */
    public void setVerticalAccuracy(float verticalAccuracy) {
        if (verticalAccuracy < 0) {
            throw new IllegalArgumentException();
        }
        this.verticalAccuracy = verticalAccuracy;
    }//end of setVerticalAccuracy()
}// end of QualifiedCoordinates class.
