package unnamed;

/**
 * An OCTET STRING, either with its size bounded to [min, max] or as an open type of any size.
 */
public class OctetString extends Asn1Type {
    public byte[] value;

    public OctetString() {
    }

    public OctetString(byte[] value) {
        this.value = value;
    }

    public final void decode(BitReader input, long min, long max) {
        value = new byte[(int)input.readConstrainedInt(min, max)];
        if (value.length > 0) {
            if (min != max || max > 2) {
                input.align();
            }
            input.readOctetString(value, 0, value.length * 8);
        }
    }

    public final void encode(BitEncoder output, long min, long max) throws DecodeException {
        output.writeBoundedLength(value.length, min, max);
        if (value.length > 0) {
            if (min != max || max > 2) {
                output.realign();
            }
            output.writeOctetString(value, 0, value.length * 8);
        }
    }

    /**
     * Reads the octets as ByteArrayValue.encode writes them.
     */
    public final void decode(BitReader input) {
        value = input.readOptionalBytes();
    }

    public final int length() {
        return value.length;
    }
}
