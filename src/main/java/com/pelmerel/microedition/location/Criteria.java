package com.pelmerel.microedition.location;

/**
 * The criteria a location provider is selected by. An accuracy of 0 means
 * no requirement.
 */
public class Criteria {

    private boolean costAllowed = true;
    private int horizontalAccuracy = 0;
    private int verticalAccuracy = 0;

    /**
     * Constructs criteria with no requirements, cost allowed.
     */
    public Criteria() {
    }

    /**
     * Returns whether the location may incur costs.
     */
    public boolean isAllowedToCost() {
        return (costAllowed);
    }

    /**
     * Get the horizontal accuracy required, in meters.
     */
    public int getHorizontalAccuracy() {
        return (horizontalAccuracy);
    }

    /**
     * Get the vertical accuracy required, in meters.
     */
    public int getVerticalAccuracy() {
        return (verticalAccuracy);
    }

    /**
     * Sets whether the location may incur costs.
     */
    public void setCostAllowed(boolean costAllowed) {
        this.costAllowed = costAllowed;
    }

    /**
     * Sets the horizontal accuracy required, in meters.
     */
    public void setHorizontalAccuracy(int accuracy) {
        this.horizontalAccuracy = accuracy;
    }

    /**
     * Sets the vertical accuracy required, in meters.
     */
    public void setVerticalAccuracy(int accuracy) {
        this.verticalAccuracy = accuracy;
    }
}
