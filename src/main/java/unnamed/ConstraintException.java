package unnamed;

/**
 * A value breaks the size or value constraint of its field.
 */
public final class ConstraintException extends DecodeException {
    public ConstraintException(String field, long value) {
        super(field + " breaks its constraint: " + value);
    }
}
