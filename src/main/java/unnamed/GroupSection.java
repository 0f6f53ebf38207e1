/*
 * A group section: the group number in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class GroupSection extends Asn1Type {
    public Asn1Integer group;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.group = new Asn1Integer();
        // The range here is 256. An unaligned reader reads 8 bits; an aligned one first skips to a
        // byte boundary, then reads one octet.
        this.group.decodeRanged(bitReader, 0L, 255L);
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        // A group that was never set fails here before any bit is written.
        if (this.group != null) {
            this.group.encodeRanged(bitEncoder, 0L, 255L);
        } else {
            throw new MissingFieldException("group");
        }
    }
}
