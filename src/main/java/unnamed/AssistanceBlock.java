/*
 * A body of ChoiceMessage (index 5) that carries one required primary choice, the payload.
 */
package unnamed;

import java.io.IOException;

public final class AssistanceBlock extends Asn1Type {
    public ChoiceThree primary;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.primary = new ChoiceThree();
        this.primary.decode(bitReader);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.primary != null) {
            this.primary.encode(bitEncoder);
        } else {
            throw new MissingFieldException("primary");
        }
    }
}
