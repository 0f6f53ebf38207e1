/*
 * A clock error model: bias and drift, each in -128 to 127.
 */
package unnamed;

import java.io.IOException;

/**
 * bias comes before drift in both decode and encode.
 */
public final class ErrorModel extends Asn1Type {
    public Asn1Integer bias;
    public Asn1Integer drift;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.bias = new Asn1Integer();
        // Offset by the minimum: a bias of -5 is read as the whole number 123 in 8 bits, and -128
        // + 123 gives -5.
        this.bias.decodeRanged(bitReader, -128L, 127L);
        this.drift = new Asn1Integer();
        this.drift.decodeRanged(bitReader, -128L, 127L);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.bias != null) {
            // A value outside -128..127 throws ConstraintException before any bits are written.
            this.bias.encodeRanged(bitEncoder, -128L, 127L);
        } else {
            throw new MissingFieldException("bias");
        }
        if (this.drift != null) {
            this.drift.encodeRanged(bitEncoder, -128L, 127L);
        } else {
            throw new MissingFieldException("drift");
        }
    }
}
