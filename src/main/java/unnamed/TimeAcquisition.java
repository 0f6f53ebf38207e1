/*
 * Acquisition data for a time: the second of the week in 0 to 604799, then the doppler.
 */
package unnamed;

import java.io.IOException;

public final class TimeAcquisition extends Asn1Type {
    public Asn1Integer timeOfWeek;
    public DopplerInfo doppler;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.timeOfWeek = new Asn1Integer();
        // The upper bound 604799 is one less than 604800, the seconds in a week (7 × 86400).
        this.timeOfWeek.decodeRanged(bitReader, 0L, 604799L);
        this.doppler = new DopplerInfo();
        this.doppler.decode(bitReader);
    }

    /**
     * timeOfWeek is written before doppler is checked, so a missing doppler throws after the time
     * has already gone into the encoder.
     */
    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.timeOfWeek != null) {
            this.timeOfWeek.encodeRanged(bitEncoder, 0L, 604799L);
        } else {
            throw new MissingFieldException("timeOfWeek");
        }
        if (this.doppler != null) {
            this.doppler.encode(bitEncoder);
        } else {
            throw new MissingFieldException("doppler");
        }
    }
}
