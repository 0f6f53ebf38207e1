/*
 * Encodes a list of sequence items as a length bounded to 1 through 32, followed by each item in
 * order.
 */
package unnamed;

import java.io.IOException;

public final class ArrayRecord extends Asn1Type {
    public final void writeTo(BitEncoder bitEncoder) throws DecodeException, IOException {
        bitEncoder.writeBoundedLength(this.items.length, 1L, 32L);
        for (int i = 0; i < this.items.length; ++i) {
            this.items[i].writeTo(bitEncoder);
        }
    }

    public ChannelDescription[] items;

    public ArrayRecord() {
        // items starts null and must be assigned before writeTo.
        this.items = null;
    }
}
