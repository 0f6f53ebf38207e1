/*
 * The body of ChoiceMessage index 6: one value in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class SixthOption extends Asn1Type {
    public Asn1Integer value;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.value = new Asn1Integer();
        // value is replaced by a fresh Asn1Integer before reading, so a failed read leaves a new,
        // partly read object in place.
        this.value.decodeRanged(bitReader, 0L, 255L);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        // A null value throws MissingFieldException before anything reaches the encoder.
        if (this.value != null) {
            this.value.encodeRanged(bitEncoder, 0L, 255L);
        } else {
            throw new MissingFieldException("value");
        }
    }
}
