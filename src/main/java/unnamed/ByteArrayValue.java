/*
 * Writes the whole byte array through writeOptionalBytes, which sends an empty array as one zero
 * byte.
 */
package unnamed;

import java.io.IOException;

public final class ByteArrayValue extends OctetString {
    public final void encode(BitEncoder encoder) throws DecodeException, IOException {
        encoder.writeOptionalBytes(this.value, 0, this.value.length);
    }
}
