/*
 * A choice of three octet strings of 1 to 8192 bytes, sent as a number bounded by 3 and stored as
 * index = number + 1. select stores an octet string under index 3.
 */
package unnamed;

import java.io.IOException;

public final class ChoiceThree extends ChoiceValue {
    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        int choice = (int)bitReader.readConstrainedWhole(3L, "index");
        OctetString octetString = new OctetString();
        octetString.decode(bitReader, 1L, 8192L);
        super.set(choice + 1, octetString);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.index < 1 || this.index > 3) {
            throw new ChoiceException();
        }
        bitEncoder.writeConstrainedWhole(this.index - 1, 3L, "index");
        ((OctetString)this.value).encode(bitEncoder, 1L, 8192L);
    }

    public final void select(OctetString value) {
        super.set(3, value);
    }
}
