/*
 * Encodes a message that holds one required mode-specific value and an optional extension list.
 */
package unnamed;

import java.io.IOException;

public final class ModeSpecificMessage extends Asn1Type {
    public final void writeTo(BitEncoder bitEncoder) throws DecodeException, IOException {
        // The extension bit is written first and is set only when the list holds items, so an
        // empty list is encoded as absent.
        boolean hasExtension = this.extension != null && !this.extension.items.isEmpty();
        bitEncoder.writeBit(hasExtension);
        if (this.modeSpecificInfo != null) {
            this.modeSpecificInfo.encode(bitEncoder);
        } else {
            throw new MissingFieldException("modeSpecificInfo");
        }
        if (hasExtension) {
            int count = 0;
            if (this.extension != null) {
                count += this.extension.items.size();
            }
            // The item count is written minus one, which cannot be negative here because the list
            // is non-empty. Lengths are written before contents.
            bitEncoder.writeSmallNumber(count - 1);
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeBitmap(bitEncoder);
            }
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeEntries(bitEncoder);
            }
        }
    }

    public ModeSpecificInfo modeSpecificInfo;
    public ExtensionList extension;
}
