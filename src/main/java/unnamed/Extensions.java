/*
 * Encodes a non-empty list of extensions: the count minus one, a presence bit for each, then the
 * present ones.
 */
package unnamed;

import java.io.IOException;

public final class Extensions extends Asn1Type {
    public ExtensionList list;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        bitEncoder.writeSmallNumber(this.list.items.size() - 1);
        this.list.encodeBitmap(bitEncoder);
        this.list.encodeEntries(bitEncoder);
    }
}
