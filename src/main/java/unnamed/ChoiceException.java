package unnamed;

/**
 * A choice index that the choice type does not handle.
 */
public final class ChoiceException extends DecodeException {
    /**
     * Thrown on encode, when the index set on the choice has no alternative.
     */
    public ChoiceException() {
        super("invalid choice");
    }

    /**
     * Thrown on decode, when the choice number read from input has no alternative.
     */
    public ChoiceException(BitReader input, int choice) {
        super("invalid choice " + choice);
    }
}
