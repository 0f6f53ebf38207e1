/*
 * Encodes a mode, then a value in 0 to 65535 that belongs to it.
 */
package unnamed;

import java.io.IOException;

public final class ModeSpecificInfo extends Asn1Type {
    public SixBitValue mode;
    public Asn1Integer value;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.mode != null) {
            this.mode.encode(bitEncoder);
        } else {
            throw new MissingFieldException("mode");
        }
        if (this.value != null) {
            this.value.encodeRanged(bitEncoder, 0L, 65535L);
        } else {
            throw new MissingFieldException("value");
        }
    }
}
