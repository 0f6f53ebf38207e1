/*
 * A component of a reference: its kind, then its value in 0 to 65535.
 */
package unnamed;

import java.io.IOException;

/**
 * kind is read and written before value; this order is the layout on the wire.
 */
public final class ComponentInfo extends Asn1Type {
    public SixBitValue kind;
    public Asn1Integer value;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.kind = new SixBitValue();
        this.kind.decode(bitReader);
        this.value = new Asn1Integer();
        // The range of 65536 uses 16 bits, and in aligned mode those bits start at a byte
        // boundary.
        this.value.decodeRanged(bitReader, 0L, 65535L);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.kind != null) {
            this.kind.encode(bitEncoder);
        } else {
            // A null value is only detected after kind has already been written to the encoder.
            throw new MissingFieldException("kind");
        }
        if (this.value != null) {
            this.value.encodeRanged(bitEncoder, 0L, 65535L);
        } else {
            throw new MissingFieldException("value");
        }
    }
}
