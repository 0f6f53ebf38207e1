/*
 * Static helpers for unsigned bytes, a 15-bit checksum and a one-byte exponent-mantissa encoding,
 * inside an abstract base that carries msgType and msgLevel.
 */
package unnamed;

public abstract class ByteUtil {
    public byte msgType;
    public byte msgLevel;

    public abstract byte[] toBytes();

    /**
     * Sums the bytes as unsigned and keeps the low 15 bits, so 0xFF followed by 0x02 gives 257.
     */
    public static int checksum(byte[] data, int offset, int length) {
        int sum = 0;
        for (int i = 0; i < length; ++i) {
            sum += data[offset + i];
            if (data[offset + i] >= 0) continue;
            sum += 256;
        }
        return sum & Short.MAX_VALUE;
    }

    /**
     * Counts halvings until the value drops below 2, so 256 gives 8, 255 gives 7, and 0 or any
     * negative gives 0.
     */
    public static int floorLog2(long value) {
        int result = 0;
        long remaining = value;
        while (remaining >= 2L) {
            ++result;
            remaining /= 2L;
        }
        return result;
    }

    /**
     * Packs value/unit into an exponent nibble and a rounded mantissa nibble, each capped at 15;
     * value 32 with unit 125 gives 0x80.
     */
    public static byte encodeRange(long value, int unit) {
        int exponent = 0;
        long mantissa = 0L;
        exponent = ByteUtil.floorLog2(value * 1000L / unit);
        if (exponent > 15) {
            exponent = 15;
        }
        long scaled = (value * 1000000000L / (unit * (1 << exponent)) - 1000000L) * 16L + 500000L;
        mantissa = scaled / 1000000L;
        if (mantissa > 15L) {
            mantissa = 15L;
        }
        return (byte)(exponent << 4 & 0xF0 | (int)(mantissa & 0xFL));
    }

    /**
     * Inverse of encodeRange: (mantissa + 16) * unit * 2^exponent / 16000, so 0x80 with unit 125
     * gives 32.
     */
    public static int decodeRange(byte value, int unit) {
        int result = 0;
        result = (value & 0xF) + 16;
        result *= unit;
        result *= 1 << ((value & 0xF0) >> 4);
        result /= 16000;
        return result;
    }

    public static int unsigned(byte value) {
        if (value < 0) {
            return value + 256;
        }
        return value;
    }

}
