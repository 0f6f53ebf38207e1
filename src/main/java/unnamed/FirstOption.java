/*
 * The body of ChoiceMessage index 1: one value in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class FirstOption extends Asn1Type {
    public Asn1Integer value;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.value = new Asn1Integer();
        this.value.decodeRanged(bitReader, 0L, 255L);
    }
}
