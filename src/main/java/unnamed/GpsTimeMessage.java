/*
 * A GPS time: the week in 0 to 1023, then the second of the week in 0 to 604799.
 */
package unnamed;

import java.io.IOException;

public final class GpsTimeMessage extends Asn1Type {
    public Asn1Integer week;
    public Asn1Integer timeOfWeek;

    /**
     * Week is read before time of week, the same order write uses; the fields carry no tags, so
     * the order must match.
     */
    public final void read(BitReader bitReader) throws DecodeException, IOException {
        this.week = new Asn1Integer();
        this.week.decodeRanged(bitReader, 0L, 1023L);
        this.timeOfWeek = new Asn1Integer();
        // The range is 604800, which needs 20 bits. Unaligned, the reader reads 20 bits; aligned,
        // it reads a 2-bit byte count, aligns, then reads whole octets.
        this.timeOfWeek.decodeRanged(bitReader, 0L, 604799L);
    }

    public final void write(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.week != null) {
            this.week.encodeRanged(bitEncoder, 0L, 1023L);
        } else {
            throw new MissingFieldException("week");
        }
        if (this.timeOfWeek != null) {
            this.timeOfWeek.encodeRanged(bitEncoder, 0L, 604799L);
        } else {
            throw new MissingFieldException("timeOfWeek");
        }
    }
}
