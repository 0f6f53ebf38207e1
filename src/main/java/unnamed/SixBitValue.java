/*
 * Reads and writes an enumerated value. A value in 0..5 goes out as a constrained number behind a
 * clear leading bit. Any other value goes out as a small number behind a set leading bit.
 */
package unnamed;

import java.io.IOException;

/**
 * Extensible enumerated value.
 * Values 0-5 are root values; any other value follows a set extension bit.
 */
public final class SixBitValue extends IndexedValue {

    public final void decode(BitReader buffer) throws DecodeException, IOException {
        boolean escaped = buffer.readBit();
        if (escaped) {
            // An escaped value is taken as read, with no mapping, because encode writes the value
            // itself.
            value = buffer.readSmallNumber();
        } else {
            // Range 6 limits a root tag to 0..5, and any other tag raises UnknownChoiceException.
            int tag = (int)buffer.readConstrainedInt(6L);
            switch (tag) {
                case 0: { value = 0; break; }
                case 1: { value = 1; break; }
                case 2: { value = 2; break; }
                case 3: { value = 3; break; }
                case 4: { value = 4; break; }
                case 5: { value = 5; break; }
                default:
                    throw new UnknownChoiceException(tag);
            }
        }
    }

    public final void encode(BitEncoder encoder) throws DecodeException, IOException {
        boolean escaped = false;
        int rawValue;
        switch (value) {
            case 0: { rawValue = 0; break; }
            case 1: { rawValue = 1; break; }
            case 2: { rawValue = 2; break; }
            case 3: { rawValue = 3; break; }
            case 4: { rawValue = 4; break; }
            case 5: { rawValue = 5; break; }
            default:
                escaped = true;
                // Example: value 9 writes bit 1 and then 9, which writeSmallNumber puts in seven
                // bits as 0001001 because it is below 64.
                rawValue = value;
        }

        encoder.writeBit(escaped);

        if (escaped) {
            encoder.writeSmallNumber(rawValue);
        } else {
            encoder.writeConstrainedInt(rawValue, 6);
        }
    }
}
