/*
 * Encodes a channel description: an extension bit, then three required integers with bounded
 * ranges, then the optional extension list.
 */
package unnamed;

import java.io.IOException;

public final class ChannelDescription extends Asn1Type {
    public final void writeTo(BitEncoder bitEncoder) throws DecodeException, IOException {
        boolean hasExtension = this.extension != null && !this.extension.items.isEmpty();
        bitEncoder.writeBit(hasExtension);
        // arfcn is encoded in 0 to 1023, and bsic and rxLevel in 0 to 63. Each missing value
        // throws with its field name after the earlier fields are already written.
        if (this.arfcn != null) {
            this.arfcn.encodeRanged(bitEncoder, 0L, 1023L);
        } else {
            throw new MissingFieldException("aRFCN");
        }
        if (this.bsic != null) {
            this.bsic.encodeRanged(bitEncoder, 0L, 63L);
        } else {
            throw new MissingFieldException("bSIC");
        }
        if (this.rxLevel != null) {
            this.rxLevel.encodeRanged(bitEncoder, 0L, 63L);
        } else {
            throw new MissingFieldException("rxLev");
        }
        if (hasExtension) {
            int count = 0;
            if (this.extension != null) {
                count += this.extension.items.size();
            }
            // The count goes out minus one; the list is non-empty here, so the written value is at
            // least zero.
            bitEncoder.writeSmallNumber(count - 1);
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeBitmap(bitEncoder);
            }
            if (this.extension != null && this.extension.items.size() > 0) {
                this.extension.encodeEntries(bitEncoder);
            }
        }
    }

    public Asn1Integer arfcn;
    public Asn1Integer bsic;
    public Asn1Integer rxLevel;
    public ExtensionList extension;
}
