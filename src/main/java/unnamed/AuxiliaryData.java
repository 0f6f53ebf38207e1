/*
 * Optional data sent after the request flags of an AssistanceRequest: 1 to 32 bytes.
 */
package unnamed;

import java.io.IOException;

public final class AuxiliaryData extends Asn1Type {
    public OctetString data;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.data != null) {
            this.data.encode(bitEncoder, 1L, 32L);
        } else {
            throw new MissingFieldException("data");
        }
    }
}
