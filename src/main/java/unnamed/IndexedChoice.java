/*
 * Reads and writes a choice among four alternatives. A tag in 0..3 selects either an
 * OptionalWindow or one of three integers bounded to 0..127. The tag is stored as index = tag + 1,
 * so index runs 1..4 and encode subtracts one again before writing. value must hold the type that
 * matches the index.
 */
package unnamed;

import java.io.IOException;

/**
 * Choice of four alternatives, sent as a number bounded by 4 and stored as index = number + 1.
 */
public final class IndexedChoice extends ChoiceValue {

    public final void decode(BitReader buffer) throws DecodeException, IOException {
        int tag = (int) buffer.readConstrainedWhole(4L, "index");
        // Example: a tag of 2 gives index 3 and the third alternative, an integer.
        this.index = tag + 1;
        switch (tag) {
            case 0:
                OptionalWindow refInfo = new OptionalWindow();
                refInfo.decode(buffer);
                this.value = refInfo;
                break;
            case 1:
                Asn1Integer spare1 = new Asn1Integer();
                spare1.decodeRanged(buffer, 0L, 127L);
                this.value = spare1;
                break;
            case 2:
                Asn1Integer spare2 = new Asn1Integer();
                spare2.decodeRanged(buffer, 0L, 127L);
                this.value = spare2;
                break;
            case 3:
                Asn1Integer spare3 = new Asn1Integer();
                spare3.decodeRanged(buffer, 0L, 127L);
                this.value = spare3;
                break;
            default:
                throw new ChoiceException(buffer, tag);
        }
    }

    public final void encode(BitEncoder encoder) throws DecodeException, IOException {
        // Tag is index - 1
        encoder.writeConstrainedWhole(index - 1, 4L, "index");
        switch (index) {
            case 1:
                // This cast throws ClassCastException if value does not match the index.
                OptionalWindow optionalWindow = (OptionalWindow) value;
                optionalWindow.encode(encoder);
                break;
            case 2:
                Asn1Integer integer2 = (Asn1Integer) value;
                integer2.encodeRanged(encoder, 0L, 127L);
                break;
            case 3:
                Asn1Integer integer3 = (Asn1Integer) value;
                integer3.encodeRanged(encoder, 0L, 127L);
                break;
            case 4:
                Asn1Integer integer4 = (Asn1Integer) value;
                integer4.encodeRanged(encoder, 0L, 127L);
                break;
            default:
                throw new ChoiceException();
        }
    }
}
