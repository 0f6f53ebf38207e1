/*
 * Encodes the capabilities of the terminal as exactly 8 flags.
 */
package unnamed;

import java.io.IOException;

public final class SetCapabilities extends Asn1Type {
    public Asn1BitString capabilities;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.capabilities != null) {
            this.capabilities.encode(bitEncoder, 8L, 8L);
        } else {
            throw new MissingFieldException("capabilities");
        }
    }
}
