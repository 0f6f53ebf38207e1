/*
 * A table of 1 to 16 entries, each in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class TableSection extends Asn1Type {
    public Asn1Integer[] entries;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        // The entry count is read before the entries, constrained to 1–16, and fixes the array
        // length.
        this.entries = new Asn1Integer[(int)bitReader.readConstrainedInt(1L, 16L)];
        for (int i = 0; i < this.entries.length; ++i) {
            this.entries[i] = new Asn1Integer();
            this.entries[i].decodeRanged(bitReader, 0L, 255L);
        }
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        // entries must be non-null with 1 to 16 non-null elements; the length goes first so decode
        // can size its array, then each entry in 0–255.
        bitEncoder.writeBoundedLength(this.entries.length, 1L, 16L);
        for (int i = 0; i < this.entries.length; ++i) {
            this.entries[i].encodeRanged(bitEncoder, 0L, 255L);
        }
    }
}
