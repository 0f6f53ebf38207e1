/*
 * Decodes a message with a required header, five optional fields and an optional extension list
 * from a bit stream. readFrom reads all presence bits first, then the header, then each field
 * whose bit was set, in a set order. Fields whose bit is clear stay null.
 */
package unnamed;

import java.io.IOException;

public final class OptionalFieldsMessage extends Asn1Type {
    private void clearFields() {
        this.header = null;
        this.positionInfo = null;
        this.satellites = null;
        this.ephemeris = null;
        this.almanac = null;
        this.ionosphere = null;
        this.extensions = null;
    }

    public final void readFrom(BitReader bitReader) throws DecodeException, IOException {
        // Resetting first means a reused instance never keeps fields from an earlier decode.
        this.clearFields();
        // The extension bit comes before the five field bits, and this read order must match the
        // order in which the bits were written.
        boolean hasExtensions = bitReader.readBit();
        boolean hasPositionInfo = bitReader.readBit();
        boolean hasSatellites = bitReader.readBit();
        boolean hasEphemeris = bitReader.readBit();
        boolean hasAlmanac = bitReader.readBit();
        boolean hasIonosphere = bitReader.readBit();
        this.header = new HeaderRecord();
        this.header.readFrom(bitReader);
        if (hasPositionInfo) {
            this.positionInfo = new TwoBitValue();
            this.positionInfo.decode(bitReader);
        } else {
            this.positionInfo = null;
        }
        if (hasSatellites) {
            this.satellites = new OctetString();
            // Both octet strings are bounded to a length between 1 and 50.
            this.satellites.decode(bitReader, 1L, 50L);
        } else {
            this.satellites = null;
        }
        if (hasEphemeris) {
            this.ephemeris = new FlagRecord();
            this.ephemeris.readFrom(bitReader);
        } else {
            this.ephemeris = null;
        }
        if (hasAlmanac) {
            this.almanac = new OctetString();
            this.almanac.decode(bitReader, 1L, 50L);
        } else {
            this.almanac = null;
        }
        if (hasIonosphere) {
            this.ionosphere = new FlagRecord();
            this.ionosphere.readFrom(bitReader);
        } else {
            this.ionosphere = null;
        }
        if (hasExtensions) {
            // The count is sent minus one, so at least one extension follows, and a presence bit
            // is read for each before any content. Absent ones are recorded as null entries so
            // positions stay in step: bits 1,0,1 read positions 0 and 2 from the stream.
            int count = bitReader.readSmallNumber() + 1;
            int index = 0;
            boolean[] present = new boolean[count];
            while (index < count) {
                present[index++] = bitReader.readBit();
            }
            if (count > 0) {
                this.extensions = new ExtensionList();
                int position = 0;
                for (int i = 0; i < count; ++i) {
                    if (present[i]) {
                        this.extensions.decodeEntry(bitReader, true, position++);
                        continue;
                    }
                    this.extensions.setEntry(null, position++);
                }
            }
            bitReader.align();
        }
    }

    public HeaderRecord header;
    public TwoBitValue positionInfo;
    public OctetString satellites;
    public FlagRecord ephemeris;
    public OctetString almanac;
    public FlagRecord ionosphere;
    public ExtensionList extensions;
}
