package unnamed;

/**
 * Reads back a bit stream written by BitEncoder, aligned or unaligned.
 * Each read is the counterpart of a BitEncoder write.
 */
public final class BitReader {
    /** The bytes being read. */
    private byte[] data;
    /** Number of bits read so far. */
    private int position;
    /** Whether aligned PER decoding is used. */
    public boolean aligned;

    /**
     * Creates a reader over the data; aligned selects aligned decoding.
     */
    public BitReader(byte[] data, boolean aligned) {
        this.data = data;
        this.aligned = aligned;
    }

    /**
     * Skips to the next byte boundary if in aligned mode (counterpart of BitEncoder.realign).
     */
    public final void align() {
        if (aligned) {
            position = (position + 7) & ~7;
        }
    }

    public final boolean readBit() {
        int bits = data[position >> 3] >> (7 - (position & 7));
        position++;
        return (bits & 1) != 0;
    }

    /**
     * Reads bitCount bits as an unsigned value, most significant bit first.
     */
    private long readLongBits(int bitCount) {
        long value = 0L;
        for (int i = 0; i < bitCount; i++) {
            value = (value << 1) | (readBit() ? 1L : 0L);
        }
        return value;
    }

    /**
     * Reads nBits bits into dst from byteOffset on; a last partial byte fills its high bits.
     */
    public final void readOctetString(byte[] dst, int byteOffset, int nBits) {
        int fullBytes = nBits / 8;
        int remainingBits = nBits % 8;
        for (int i = 0; i < fullBytes; i++) {
            dst[byteOffset + i] = (byte)readLongBits(8);
        }
        if (remainingBits != 0) {
            dst[byteOffset + fullBytes] = (byte)(readLongBits(remainingBits) << (8 - remainingBits));
        }
    }

    /**
     * Reads a constrained whole number in [0, range).
     */
    public final long readConstrainedWhole(long range, String fieldName) {
        int bitsNeeded = Asn1Integer.lengthOf(range - 1);

        if (!aligned || range <= 255L) {
            return readLongBits(bitsNeeded);
        } else if (range == 256L) {
            align();
            return readLongBits(8);
        } else if (range <= 65536L) {
            align();
            return readLongBits(16);
        }
        int byteCount = Asn1Integer.lengthOf((bitsNeeded + 7) / 8 - 1);
        int valueBytes = (int)readLongBits(byteCount) + 1;
        align();
        return readLongBits(valueBytes * 8);
    }

    /**
     * Reads a constrained whole number in [0, range).
     */
    public final long readConstrainedInt(long range) {
        return readConstrainedWhole(range, "value");
    }

    /**
     * Reads a number in [min, max] (also a length written by BitEncoder.writeBoundedLength below 64K).
     */
    public final long readConstrainedInt(long min, long max) {
        return min + readConstrainedWhole(max - min + 1L, "value");
    }

    /**
     * Reads a length determinant (counterpart of BitEncoder.writeLength): the length, or for a
     * fragment the count of 16K units it covers.
     */
    public final long readFragmentLength() {
        align();
        if (!readBit()) {
            return readLongBits(7);
        }
        if (!readBit()) {
            return readLongBits(14);
        }
        return readLongBits(6) * 16384L;
    }

    /**
     * Reads a whole number preceded by its length in octets. BitEncoder writes a negative
     * number in all 8 octets, so no sign extension is needed.
     */
    public final long readUnconstrainedValue() {
        int bitCount = (int)readFragmentLength() * 8;
        align();
        return readLongBits(bitCount);
    }

    /**
     * Reads a normally small non-negative number.
     */
    public final int readSmallNumber() {
        if (readBit()) {
            return (int)readUnconstrainedValue();
        }
        return (int)readLongBits(6);
    }

    /**
     * Reads fragmented octets, as an open type (counterpart of BitEncoder.writeOptionalBytes
     * and appendEncoder).
     */
    public final byte[] readOptionalBytes() {
        byte[] bytes = new byte[0];
        int length;
        do {
            length = (int)readFragmentLength();
            if (length > 0) {
                align();
                byte[] grown = new byte[bytes.length + length];
                System.arraycopy(bytes, 0, grown, 0, bytes.length);
                readOctetString(grown, bytes.length, length * 8);
                bytes = grown;
            }
        } while (length >= 16384);
        return bytes;
    }
}
