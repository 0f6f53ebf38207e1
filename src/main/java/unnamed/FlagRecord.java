/*
 * Reads a record of exactly 8 flags.
 */
package unnamed;

import java.io.IOException;

public final class FlagRecord extends Asn1Type {
    public Asn1BitString flags;

    public final void readFrom(BitReader bitReader) throws DecodeException, IOException {
        // Each read builds a new bit string, so a later read replaces the previous flags instead
        // of refilling them.
        this.flags = new Asn1BitString();
        this.flags.decode(bitReader, 8L, 8L);
    }
}
