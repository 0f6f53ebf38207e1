/*
 * Serializes a request made of nine required two-state flags, an optional auxiliary data item and
 * an optional extension list. The output starts with two presence bits, one for extensions and one
 * for auxiliary data. After those come the flags in declared order, then the auxiliary data if
 * set, then the extension block. Every flag must be non-null, and the first null one in declared
 * order stops encoding with a MissingFieldException naming that field.
 */
package unnamed;

import java.io.IOException;

public final class AssistanceRequest extends Asn1Type {
    public TwoStateFlag almanacRequested;
    public TwoStateFlag utcModelRequested;
    public TwoStateFlag ionosphericModelRequested;
    public TwoStateFlag dgpsCorrectionsRequested;
    public TwoStateFlag referenceLocationRequested;
    public TwoStateFlag referenceTimeRequested;
    public TwoStateFlag acquisitionAssistanceRequested;
    public TwoStateFlag realTimeIntegrityRequested;
    public TwoStateFlag navigationModelRequested;
    public AuxiliaryData auxiliaryData;
    public ExtensionList extensionList;

    public final void encode(BitEncoder encoder) throws DecodeException, IOException {
        // Extensions count as present only when the list exists and holds at least one item. An
        // empty list is treated like null, so no extension block is written for it.
        boolean extensionsPresent = extensionList != null && !extensionList.items.isEmpty();
        // Both presence bits are written before any flag is checked. A MissingFieldException
        // thrown later therefore leaves these bits, and any flags already written, in the encoder.
        encoder.writeBit(extensionsPresent);
        encoder.writeBit(auxiliaryData != null);
        if (almanacRequested != null) {
            this.almanacRequested.encode(encoder);
            if (utcModelRequested != null) {
                this.utcModelRequested.encode(encoder);
                if (ionosphericModelRequested != null) {
                    this.ionosphericModelRequested.encode(encoder);
                    if (dgpsCorrectionsRequested != null) {
                        this.dgpsCorrectionsRequested.encode(encoder);
                        if (referenceLocationRequested != null) {
                            this.referenceLocationRequested.encode(encoder);
                            if (referenceTimeRequested != null) {
                                this.referenceTimeRequested.encode(encoder);
                                if (acquisitionAssistanceRequested != null) {
                                    this.acquisitionAssistanceRequested.encode(encoder);
                                    if (realTimeIntegrityRequested != null) {
                                        this.realTimeIntegrityRequested.encode(encoder);
                                        if (this.navigationModelRequested != null) {
                                            this.navigationModelRequested.encode(encoder);
                                            // Auxiliary data follows all nine flags and matches
                                            // the second presence bit written at the start.
                                            if (auxiliaryData != null) {
                                                this.auxiliaryData.encode(encoder);
                                            }
                                            if (extensionsPresent) {
                                                int extCount = 0;
                                                if (this.extensionList != null) {
                                                    extCount += this.extensionList.items.size();
                                                }
                                                // The item count is sent minus one, so a single item
                                                // is written as 0. With three items, 2 is written,
                                                // and writeSmallNumber puts it in seven bits as
                                                // 0000010 because it is below 64.
                                                encoder.writeSmallNumber(extCount - 1);
                                                if (this.extensionList != null && this.extensionList.items.size() > 0) {
                                                    // The bitmap is written before the entries.
                                                    // OptionalFields reads its own extension block in
                                                    // the same order: count, then one bit per extension,
                                                    // then the entries.
                                                    this.extensionList.encodeBitmap(encoder);
                                                }
                                                if (this.extensionList != null && this.extensionList.items.size() > 0) {
                                                    this.extensionList.encodeEntries(encoder);
                                                }
                                            }
                                        } else {
                                            throw new MissingFieldException("navigationModelRequested");
                                        }
                                    } else {
                                        throw new MissingFieldException("realTimeIntegrityRequested");
                                    }
                                } else {
                                    throw new MissingFieldException("acquisitionAssistanceRequested");
                                }
                            } else {
                                throw new MissingFieldException("referenceTimeRequested");
                            }
                        } else {
                            throw new MissingFieldException("referenceLocationRequested");
                        }
                    } else {
                        throw new MissingFieldException("dgpsCorrectionsRequested");
                    }
                } else {
                    throw new MissingFieldException("ionosphericModelRequested");
                }
            } else {
                throw new MissingFieldException("utcModelRequested");
            }
        } else {
            throw new MissingFieldException("almanacRequested");
        }
    }
}
