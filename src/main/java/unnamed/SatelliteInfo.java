/*
 * Reads a satellite id in 0 to 63.
 */
package unnamed;

import java.io.IOException;

public final class SatelliteInfo extends Asn1Type {
    public Asn1Integer satelliteId;

    /**
     * Each call replaces satelliteId with a fresh Asn1Integer, then reads it as a value bounded to
     * 0–63.
     */
    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.satelliteId = new Asn1Integer();
        this.satelliteId.decodeRanged(bitReader, 0L, 63L);
    }
}
