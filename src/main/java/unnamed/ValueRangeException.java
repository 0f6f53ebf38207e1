package unnamed;

/**
 * A value lies outside the range its field can hold.
 */
public final class ValueRangeException extends DecodeException {
    public ValueRangeException(String field, String value) {
        super(field + " out of range: " + value);
    }
}
