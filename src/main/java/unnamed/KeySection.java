/*
 * A key of 1 to 32 bytes.
 */
package unnamed;

import java.io.IOException;

public final class KeySection extends Asn1Type {
    public OctetString key;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.key = new OctetString();
        // The size bounds 1 and 32 must match those in encode, or a written key would not read
        // back.
        this.key.decode(bitReader, 1L, 32L);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        // An unset key stops encoding with MissingFieldException; otherwise the same size bounds
        // go to OctetString.
        if (this.key != null) {
            this.key.encode(bitEncoder, 1L, 32L);
        } else {
            throw new MissingFieldException("key");
        }
    }
}
