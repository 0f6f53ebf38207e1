/*
 * Reads a header: its id in 0 to 255.
 */
package unnamed;

import java.io.IOException;

public final class HeaderRecord extends Asn1Type {
    public Asn1Integer id;

    public final void readFrom(BitReader bitReader) throws DecodeException, IOException {
        this.id = new Asn1Integer();
        this.id.decodeRanged(bitReader, 0L, 255L);
    }
}
