package com.pelmerel.microedition.location;

/**
 * The LocationException indicates that some error occurred with a Location
 * and the requested operation could not be completed.
 */
public class LocationException extends java.lang.Exception {

    /**
     * Creates a new instance of LocationException without detail message.
     */
    public LocationException() {
    }


    /**
     * Constructs a LocationException object with the specified detail message.
     * @param msg String containing a detailed message.
     */
    public LocationException(String msg) {
        super(msg);
    }
}
