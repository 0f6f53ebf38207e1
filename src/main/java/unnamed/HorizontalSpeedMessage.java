/*
 * Reads and writes a message holding a 9-bit bearing, a 16-bit horizontal speed and an optional
 * extension list. Both directions handle the extension bit first, then the two bit strings, then
 * the extension block.
 */
package unnamed;

import java.io.IOException;

public final class HorizontalSpeedMessage extends Asn1Type {
    private void clearFields() {
        this.bearing = null;
        this.horizontalSpeed = null;
        this.extension = null;
    }

    public final void readFrom(BitReader bitReader) throws DecodeException, IOException {
        // Clears old values so a reused instance reflects only this decode.
        this.clearFields();
        boolean hasExtension = bitReader.readBit();
        this.bearing = new Asn1BitString();
        // Both bit strings have equal lower and upper bounds, so exactly 9 and 16 bits are read.
        this.bearing.decode(bitReader, 9L, 9L);
        this.horizontalSpeed = new Asn1BitString();
        this.horizontalSpeed.decode(bitReader, 16L, 16L);
        if (hasExtension) {
            // At least one extension is always announced, and the presence bits are read before
            // any content. Absent items are still recorded as null entries, so positions match
            // the bit order.
            int count = bitReader.readSmallNumber() + 1;
            int index = 0;
            boolean[] present = new boolean[count];
            while (index < count) {
                present[index++] = bitReader.readBit();
            }
            if (count > 0) {
                this.extension = new ExtensionList();
                int position = 0;
                for (int i = 0; i < count; ++i) {
                    if (present[i]) {
                        this.extension.decodeEntry(bitReader, true, position++);
                        continue;
                    }
                    this.extension.setEntry(null, position++);
                }
            }
            bitReader.align();
        }
    }

    public final void writeTo(BitEncoder bitEncoder) throws DecodeException, IOException {
        // An empty list is written as no extension, so such a message decodes with extension left
        // null.
        boolean hasExtension = this.extension != null && !this.extension.items.isEmpty();
        bitEncoder.writeBit(hasExtension);
        if (this.bearing != null) {
            this.bearing.encode(bitEncoder, 9L, 9L);
        } else {
            // A missing field throws before anything after it is written, and the exception
            // carries the name bearing or horspeed.
            throw new MissingFieldException("bearing");
        }
        if (this.horizontalSpeed != null) {
            this.horizontalSpeed.encode(bitEncoder, 16L, 16L);
        } else {
            throw new MissingFieldException("horspeed");
        }
        if (hasExtension) {
            int count = 0;
            if (this.extension != null) {
                count += this.extension.items.size();
            }
            bitEncoder.writeSmallNumber(count - 1);
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeBitmap(bitEncoder);
            }
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeEntries(bitEncoder);
            }
        }
    }

    public Asn1BitString bearing;
    public Asn1BitString horizontalSpeed;
    public ExtensionList extension;
}
