package unnamed;

/**
 * An INTEGER, either constrained to [min, max] or unconstrained (signed, with a length).
 */
public class Asn1Integer extends Asn1Type {
    public long value;

    public final void decodeRanged(BitReader input, long min, long max) {
        value = input.readConstrainedInt(min, max);
    }

    public final void encodeRanged(BitEncoder output, long min, long max) throws DecodeException {
        if (value < min || value > max) {
            throw new ConstraintException("value", value);
        }
        output.writeConstrainedWhole(value - min, max - min + 1L, "value");
    }

    public final void decode(BitReader input) {
        value = input.readUnconstrainedValue();
    }

    public final void encode(BitEncoder output) throws DecodeException {
        output.writeUnconstrainedValue(value, true, true);
    }

    /**
     * Number of bits needed to hold the value: 0 for 0, 64 for a negative value.
     */
    public static int lengthOf(long value) {
        int bits = 0;
        while (value != 0L) {
            value >>>= 1;
            bits++;
        }
        return bits;
    }
}
