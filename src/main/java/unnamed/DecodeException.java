package unnamed;

/**
 * Error raised while encoding or decoding a PER codec type.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
