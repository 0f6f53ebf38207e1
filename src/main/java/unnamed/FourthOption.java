/*
 * The body of ChoiceMessage index 4: one value in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class FourthOption extends Asn1Type {
    public Asn1Integer value;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.value != null) {
            this.value.encodeRanged(bitEncoder, 0L, 255L);
        } else {
            throw new MissingFieldException("value");
        }
    }
}
