package unnamed;

/**
 * A fixed bit pattern: value under mask, length bits long.
 */
public final class FixedBits {
    public final short value;
    public final short mask;
    public final int length;

    public FixedBits(short value, short mask, int length) {
        this.value = value;
        this.mask = mask;
        this.length = length;
    }
}
