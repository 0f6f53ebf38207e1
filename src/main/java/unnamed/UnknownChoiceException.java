package unnamed;

/**
 * An enumerated value has no known index.
 */
public final class UnknownChoiceException extends DecodeException {
    public UnknownChoiceException(int index) {
        super("unknown choice " + index);
    }
}
