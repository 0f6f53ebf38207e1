/*
 * A set of 1 to 16 signal levels, each in 0 to 63.
 */
package unnamed;

import java.io.IOException;

public final class SignalSet extends Asn1Type {
    public Asn1Integer[] signals;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        // The count is read first, as a constrained number in 1–16, and sizes the array before any
        // level is read.
        this.signals = new Asn1Integer[(int)bitReader.readConstrainedInt(1L, 16L)];
        for (int i = 0; i < this.signals.length; ++i) {
            this.signals[i] = new Asn1Integer();
            this.signals[i].decodeRanged(bitReader, 0L, 63L);
        }
    }

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        // signals must be non-null and hold 1 to 16 non-null entries; the count goes out before
        // the levels, matching the order decode reads.
        bitEncoder.writeBoundedLength(this.signals.length, 1L, 16L);
        for (int i = 0; i < this.signals.length; ++i) {
            this.signals[i].encodeRanged(bitEncoder, 0L, 63L);
        }
    }
}
