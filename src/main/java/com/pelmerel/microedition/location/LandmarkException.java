package com.pelmerel.microedition.location;

/**
 * The LandmarkException indicates that an error occurred while handling
 * landmarks and the requested operation could not be completed.
 */
public class LandmarkException extends java.lang.Exception {

    /**
     * Creates a new instance of LandmarkException without detail message.
     */
    public LandmarkException() {
    }


    /**
     * Constructs a LandmarkException object with the specified detail message.
     * @param msg String containing a detailed message.
     */
    public LandmarkException(String msg) {
        super(msg);
    }
}
