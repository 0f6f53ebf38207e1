/*
 * Decode error that carries only the constant code "ILEN".
 */
package unnamed;

/**
 * Exception with the "ILEN" code.
 */
public final class IlenException extends DecodeException {
    /**
     * Initializes a new instance of the {@link IlenException} class.
     */
    public IlenException() {
        super("ILEN");
    }
}
