package unnamed;

/**
 * A growable buffer for bit stream encoding.
 * Tracks the current bit position within the byte array for individual bit writes.
 * Automatically grows the underlying byte array as data is written.
 */
public final class BitEncoder extends ByteBufferBase implements BitOutput {
    /** Current bit position within the current byte, starting from bit 7 (MSB). -1 means the next bit starts a new byte. */
    private int bitOffset = -1;
    /** Whether aligned PER encoding is used. */
    public boolean aligned;

    /** Single zero byte written in place of empty data. */
    private static final byte[] EMPTY_LIST_BYTE = {0};

    /**
     * Creates a new bit encoder; isAligned selects aligned encoding.
     */
    public BitEncoder(boolean isAligned) {
        index = -1;
        aligned = isAligned;
    }

    /**
     * Resets the bit position to byte boundary if in aligned mode.
     */
    public final void realign() {
        if (aligned) {
            bitOffset = -1;
        }
    }

    /**
     * Grows the buffer to hold additional bytes beyond the current position.
     */
    public final void growBuffer(int additionalBytes) {
        super.growBuffer(additionalBytes + 1);
    }

    // ========================================================================
    // Single Bit Operations
    // ========================================================================

    /**
     * Writes a single bit to the buffer.
     * Extends the buffer if necessary to accommodate the bit.
     */
    public final void writeBit(boolean bit) {
        if (bitOffset < 0) {
            growBuffer(1);
            buffer[++index] = 0;
            bitOffset = 7;
        }
        if (bit) {
            int bitValue = 1 << bitOffset;
            buffer[index] |= (byte)bitValue;
        }
        bitOffset--;
    }

    public final void writeBoolean(boolean value) {
        writeBit(value);
    }

    // ========================================================================
    // Multi-Bit Operations
    // ========================================================================

    /**
     * Writes 1-8 bits to the buffer.
     * Properly handles bit offset and cross-byte-boundary writes.
     */
    private void writeBits(byte data, int bitCount) throws ValueRangeException {
        if (bitCount <= 0) return;
        if (bitCount > 8) {
            throw new ValueRangeException("nbits", Integer.toString(bitCount));
        }
        int bitsWritten = 0;

        // Mask off unused low-order bits
        int mask = -1;
        mask <<= (8 - bitCount);
        data &= (byte)mask;

        if (bitOffset < 0) {
            // Start of a new byte
            growBuffer(1);
            buffer[++index] = data;
            bitOffset = 7 - bitCount;
        }
        else {
            bitsWritten = bitOffset + 1;
            int remainingBits = 7 - bitOffset;

            // Write bits that fit in the current byte
            byte targetMask = (byte)((data & 255) >> remainingBits);
            buffer[index] |= targetMask;
            bitOffset -= bitCount;

            if (bitOffset >= -1) {
                return;
            }

            // Spill remaining bits into a new byte
            growBuffer(1);
            buffer[++index] = (byte)(data << bitsWritten);
            bitOffset += 8;
        }
    }

    /**
     * Writes a byte array as raw octet data (bulk copied when byte-aligned).
     */
    private void writeRawBytes(byte[] data, int byteOffset, int bitCount) throws ValueRangeException {
        if (bitCount <= 0) return;

        int offset = 0;
        int remainingBits = bitCount % 8;
        int fullBytes = bitCount / 8;

        // Write full bytes first — use System.arraycopy when byte-aligned
        if (fullBytes > 0) {
            if (bitOffset >= 0) {
                // Not byte-aligned: write each byte through writeBits
                for (offset = 0; offset < fullBytes; ++offset) {
                    writeBits(data[offset + byteOffset], 8);
                }
            } else {
                // Byte-aligned: bulk copy
                growBuffer(fullBytes);
                ++index;
                System.arraycopy(data, byteOffset, buffer, index, fullBytes);
                index += fullBytes - 1;
                offset = fullBytes;
            }
        }

        // Write remaining partial byte bits
        if (remainingBits != 0) {
            writeBits(data[offset + byteOffset], remainingBits);
        }
    }

    public final void writeOctetString(byte[] value, int byteOffset, int nBits) throws ValueRangeException {
        writeRawBytes(value, byteOffset, nBits);
    }

    /**
     * Writes a sub-string of characters from a string value.
     */
    public final void writeString(String value, int targetBits, int stringOffset, int alignedBitsPerChar, int unalignedBitsPerChar, PowerOfTwoBuffer alphabet) throws DecodeException {
        int bitsPerChar;
        if (alphabet != null) {
            bitsPerChar = alphabet.getSize(aligned);
            for (int i = 0; i < targetBits; ++i) {
                int charIndex = stringOffset + i;
                char ch = value.charAt(charIndex);
                int encodedValue = alphabet.decodeValue(ch);
                writeLongBits(bitsPerChar == alignedBitsPerChar ? ch : encodedValue, bitsPerChar);
            }
        } else {
            bitsPerChar = aligned ? alignedBitsPerChar : unalignedBitsPerChar;
            for (int i = 0; i < targetBits; ++i) {
                int pos = stringOffset + i;
                int charVal = value.charAt(pos);
                writeLongBits(charVal, bitsPerChar);
            }
        }
    }

    // ========================================================================
    // Constrained Whole Number
    // ========================================================================

    /**
     * Writes a constrained whole number value.
     */
    public final void writeConstrainedWhole(long value, long range, String fieldName) throws ValueRangeException {
        int bitsNeeded = Asn1Integer.lengthOf(range - 1);

        if (value >= range && range != Long.MAX_VALUE) {
            throw new ValueRangeException("adjustedValue", Long.toString(value));
        }

        if (!aligned) {
            writeLongBits(value, bitsNeeded);
        } else if (range <= 255L) {
            // Bit-field encoding, no alignment needed
            writeLongBits(value, bitsNeeded);
        } else if (range == 256L) {
            realign();
            writeLongBits(value, 8);
        } else if (range <= 65536L) {
            realign();
            writeLongBits(value, 16);
        } else {
            int byteCount = Asn1Integer.lengthOf((bitsNeeded + 7) / 8 - 1);
            int valueBytes = (value == 0L) ? 0 : (Asn1Integer.lengthOf(value) - 1) / 8;

            writeLongBits(valueBytes, byteCount);
            realign();

            if (value == 0L) {
                writeLongBits(0L, 8);
            } else {
                writeUnconstrainedValue(value, false, false);
            }
        }
    }

    /**
     * Convenience wrapper for writing constrained integers.
     */
    public final void writeConstrainedInt(long value, long range) throws ValueRangeException {
        writeConstrainedWhole(value, range, "value");
    }

    // ========================================================================
    // Internal Bit Writing Helpers
    // ========================================================================

    /**
     * Writes a 64-bit value's lowest N significant bits.
     */
    private void writeLongBits(long value, int bitCount) throws ValueRangeException {
        if (bitCount <= 0) return;

        long shifted = value << (64 - bitCount);
        while (bitCount > 0) {
            byte byteVal = (byte)(shifted >>> 56);
            int bitsFromThisByte = bitCount > 8 ? 8 : bitCount;
            writeBits(byteVal, bitsFromThisByte);
            bitCount -= 8;
            shifted <<= 8;
        }
    }

    private void writeLong(long value, int bitCount) throws ValueRangeException {
        writeLongBits(value, bitCount);
    }

    /**
     * Writes an unconstrained integer, optionally preceded by a length determinant.
     */
    private void writeUnconstrainedInt(long value, boolean lengthDeterminantEnabled, boolean rectifyLength, String fieldName) throws ValueRangeException {
        int octetsNeeded = Asn1Integer.lengthOf(value);

        while (octetsNeeded % 8 != 0) {
            ++octetsNeeded;
        }

        if (rectifyLength) {
            // Ensure sign bit doesn't cause sign-extension issues
            long signMask = 1L << (octetsNeeded - 1);
            boolean signBitConflict = (value < 0L && (value & signMask) == 0L) || (value > 0L && (value & signMask) != 0L);
            if (signBitConflict) {
                octetsNeeded += 8;
            }
        }

        // Write length determinant
        if (lengthDeterminantEnabled) {
            writeLength(octetsNeeded / 8);
            realign();
        }

        writeLongBits(value, octetsNeeded);
    }

    /**
     * Writes an unconstrained whole number.
     */
    public final void writeUnconstrainedValue(long value, boolean lengthDeterminantEnabled, boolean rectifyLength) throws ValueRangeException {
        writeUnconstrainedInt(value, lengthDeterminantEnabled, rectifyLength, "value");
    }

    // ========================================================================
    // Length Encoding
    // ========================================================================

    /**
     * Writes a length determinant and returns the length it covers.
     */
    public final long writeLength(long length) throws ValueRangeException {
        long result = length;

        realign();

        if (length < 128) {
            // Short form: single byte with bit 7 = 0
            writeLongBits(length, 8);
        } else if (length < 16384) {
            // Long form: 2 bytes, bit 15 = 1, bit 14 = 0
            writeBit(true);
            writeLongBits(length, 15);
        } else {
            // Fragmented form: bit 15 = 1, bit 14 = 1
            long fragmentCount = length / 16384L;
            if (fragmentCount > 4L) {
                fragmentCount = 4L;
            }
            writeBit(true);
            writeBit(true);
            writeLongBits(fragmentCount, 6);
            result = fragmentCount * 16384L;
        }
        return result;
    }

    /**
     * Writes a length with upper bound, handling large lengths per spec.
     */
    public final void writeBoundedLength(long value, long minValue, long maxSize) throws DecodeException {
        if (value < minValue || value > maxSize) {
            throw new ConstraintException("length", value);
        }

        if (maxSize < 65536L) {
            if (minValue != maxSize) {
                writeConstrainedWhole(value - minValue, maxSize - minValue + 1L, "length");
            }
        } else {
            writeLength(value);
        }
    }

    // ========================================================================
    // High-Level Encoding Operations
    // ========================================================================

    /**
     * Writes a zero length if the length is a non-zero multiple of 16K.
     */
    public final void writeSemiLength(long length) {
        if (length >= 16384L && length % 16384L == 0L) {
            try {
                writeLength(0L);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Writes a fragmented sequence (length may exceed 16K).
     */
    public final void writeFragments(byte[] data, int byteOffset, int byteCount) throws DecodeException {
        int remaining = byteCount;
        int offset = byteOffset;

        while (true) {
            int fragLen = (int) writeLength(remaining);
            if (fragLen > 0) {
                realign();
                writeOctetString(data, offset, fragLen * 8);
            }
            remaining -= fragLen;
            if (remaining <= 0) {
                writeSemiLength(byteCount);
                return;
            }
            offset += fragLen;
        }
    }

    /**
     * Writes optional byte data (may be empty).
     * Empty data is written as a single zero byte.
     */
    public final void writeOptionalBytes(byte[] data, int byteOffset, int byteCount) throws DecodeException {
        if (byteCount == 0) {
            writeFragments(EMPTY_LIST_BYTE, 0, 1);
        } else {
            writeFragments(data, byteOffset, byteCount);
        }
    }

    /**
     * Appends the content of another BitEncoder.
     */
    public final void appendEncoder(BitEncoder encoder) throws DecodeException {
        realign();
        writeOptionalBytes(encoder.getBuffer(), 0, encoder.countBytes());
    }

    /**
     * Writes a small non-negative integer.
     */
    public final void writeSmallNumber(int value) throws ValueRangeException {
        if (value < 64) {
            writeLong(value, 7);  // 7 bits: leading bit is 0 since value < 64
        } else {
            writeBit(true);       // Leading bit = 1 (multi-byte form)
            realign();
            writeUnconstrainedValue(value, true, false);
        }
    }

    // ========================================================================
    // Buffer Access Methods
    // ========================================================================

    public final byte[] getBuffer() {
        return buffer;
    }

    private int countBytes() {
        return index + 1;
    }

    public final int getSize() {
        return countBytes();
    }

    public final boolean isAligned() {
        return aligned;
    }

    public final void reset() {
        index = -1;
        bitOffset = -1;
    }
}
