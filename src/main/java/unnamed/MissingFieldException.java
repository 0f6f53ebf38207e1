package unnamed;

/**
 * A required field is missing when a type is encoded.
 */
public final class MissingFieldException extends DecodeException {
    public MissingFieldException(String field) {
        super("missing " + field);
    }
}
