/*
 * Checks that BitReader reads back exactly what BitEncoder writes, running each test once with
 * each setting of the aligned flag. Values are written back to back into one encoder, most behind
 * a single marker bit so that they start at odd bit offsets. They are then read in the same order
 * from a copy of the buffer cut to the encoder's size. Cases cover constrained, small and
 * unconstrained whole numbers, open types, bit and octet strings with fragmented lengths, an
 * extension list rewritten byte for byte, and an extended choice and enumeration.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Arrays;
import org.junit.Test;

/** BitReader reads back what BitEncoder writes, aligned and unaligned. */
public class BitReaderTest {
    private static BitReader reader(BitEncoder out) {
        // The copy drops buffer bytes beyond getSize, and the reader takes the encoder's aligned
        // flag so both sides use the same format.
        return new BitReader(Arrays.copyOf(out.getBuffer(), out.getSize()), out.aligned);
    }

    private static byte[] bytes(int n) {
        byte[] b = new byte[n];
        // i × 7 + 1 gives 1, 8, 15, and so on, so neighbouring bytes differ and a shifted read
        // shows up; the cast wraps values past 127.
        for (int i = 0; i < n; i++) b[i] = (byte) (i * 7 + 1);
        return b;
    }

    /** n bits of a pattern, unused low bits of the last byte clear. */
    private static Asn1BitString bitString(int n) {
        Asn1BitString s = new Asn1BitString();
        s.bitLength = n;
        s.bits = bytes((n + 7) / 8);
        // Masks the unused low bits. For n = 9 the shift is (8 − 1) % 8 = 7 and 0xFF << 7 cast to
        // a byte is 0x80, keeping only the top bit; for a multiple of 8 the shift is 0 and the
        // byte stays whole.
        s.bits[s.bits.length - 1] &= (byte) (0xFF << ((8 - n % 8) % 8));
        return s;
    }

    // every range branch of the constrained whole number, each behind an odd bit
    private static final long[][] RANGES = {
        {1, 0}, {255, 254}, {256, 255}, {65536, 65535}, {14400000, 0}, {14400000, 14399999}};
    /**
     * 63 and 64 straddle the largest value the six-bit form of a small number holds.
     */
    private static final int[] SMALL = {63, 64};
    // 128 needs a sign octet; negatives go out in 8 octets
    private static final long[] UNCONSTRAINED = {0, 128, -129, Long.MAX_VALUE};

    @Test
    public void numbersRoundTripAlignedAndUnaligned() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            BitEncoder out = new BitEncoder(mode == 1);
            for (int i = 0; i < RANGES.length; i++) {
                out.writeBit(true);
                // RANGES rows are {range, value}, while writeConstrainedWhole takes the value
                // first. Each value is range − 1 except the row {14400000, 0}, which tests the
                // bottom.
                out.writeConstrainedWhole(RANGES[i][1], RANGES[i][0], "v");
            }
            for (int i = 0; i < SMALL.length; i++) {
                out.writeBit(false);
                out.writeSmallNumber(SMALL[i]);
            }
            for (int i = 0; i < UNCONSTRAINED.length; i++) {
                out.writeBit(true);
                Asn1Integer a = new Asn1Integer();
                a.value = UNCONSTRAINED[i];
                a.encode(out);
            }
            Asn1Integer signed = new Asn1Integer();
            signed.value = -100;
            // −100 lies 28 above the lower bound −128, testing a range that starts below zero.
            signed.encodeRanged(out, -128, 127);

            BitReader in = reader(out);
            for (int i = 0; i < RANGES.length; i++) {
                assertTrue(in.readBit());
                // The reader is given only the range, so it must match the range the encoder used.
                assertEquals(RANGES[i][1], in.readConstrainedInt(RANGES[i][0]));
            }
            for (int i = 0; i < SMALL.length; i++) {
                assertFalse(in.readBit());
                assertEquals(SMALL[i], in.readSmallNumber());
            }
            for (int i = 0; i < UNCONSTRAINED.length; i++) {
                assertTrue(in.readBit());
                Asn1Integer a = new Asn1Integer();
                a.decode(in);
                assertEquals(UNCONSTRAINED[i], a.value);
            }
            signed.decodeRanged(in, -128, 127);
            assertEquals(-100, signed.value);
        }
    }

    @Test
    public void lengthsStringsAndOpenTypesRoundTrip() throws Exception {
        // open types: one zero octet, short, long and fragmented lengths (four 16K fragments and a rest);
        // bit strings: fixed, bounded, and fragmented ending in a zero length or in a partial octet, and empty
        int[] openSizes = {0, 5, 200, 70000};
        // 32768 bits is exactly two 16384-bit fragments, so a zero length ends it; 40003 leaves
        // 7235 bits after two fragments and ends 3 bits into an octet.
        int[] bitSizes = {9, 700, 32768, 40003};
        long[] bitMax = {9, 1000, 65536, 65536};
        for (int mode = 0; mode < 2; mode++) {
            BitEncoder out = new BitEncoder(mode == 1);
            for (int i = 0; i < openSizes.length; i++) {
                out.writeBit(true);
                ByteArrayValue v = new ByteArrayValue();
                v.value = bytes(openSizes[i]);
                v.encode(out);
            }
            BitEncoder inner = new BitEncoder(mode == 1);
            // inner uses the same mode, and its bytes are appended as one open value that must
            // come back as exactly inner's buffer.
            inner.writeOctetString(bytes(3), 0, 20);
            out.writeBit(true);
            out.appendEncoder(inner);
            for (int i = 0; i < bitSizes.length; i++) {
                out.writeBit(true);
                // Only the first string is fixed at 9 bits, with minimum equal to maximum; the
                // others have lower bound 0 and the maximum from bitMax.
                bitString(bitSizes[i]).encode(out, i == 0 ? 9 : 0, bitMax[i]);
            }
            // An empty bit string with no marker bit before it; decode must give a string equal to
            // a new, empty Asn1BitString.
            new Asn1BitString().encode(out, 0, 1000);
            out.writeBit(true);
            // Size 2 to 2 is fixed, while 17 bytes in a range of 1 to 20 need a length.
            new OctetString(bytes(2)).encode(out, 2, 2);
            out.writeBit(true);
            new OctetString(bytes(17)).encode(out, 1, 20);

            BitReader in = reader(out);
            for (int i = 0; i < openSizes.length; i++) {
                assertTrue(in.readBit());
                OctetString v = new OctetString();
                v.decode(in);
                // an empty open type goes out as one zero octet
                assertArrayEquals(openSizes[i] == 0 ? new byte[1] : bytes(openSizes[i]), v.value);
            }
            assertTrue(in.readBit());
            // The appended inner encoding is read back as a byte array.
            byte[] open = in.readOptionalBytes();
            assertArrayEquals(Arrays.copyOf(inner.getBuffer(), inner.getSize()), open);
            for (int i = 0; i < bitSizes.length; i++) {
                assertTrue(in.readBit());
                Asn1BitString s = new Asn1BitString();
                s.decode(in, i == 0 ? 9 : 0, bitMax[i]);
                // Each decoded string is compared with a newly built string of the same length and
                // pattern.
                assertEquals(bitString(bitSizes[i]), s);
            }
            Asn1BitString empty = new Asn1BitString();
            empty.decode(in, 0, 1000);
            assertEquals(new Asn1BitString(), empty);
            OctetString fixed = new OctetString();
            assertTrue(in.readBit());
            // fixed is reused, and the second decode replaces its value with the 17 bytes.
            fixed.decode(in, 2, 2);
            assertArrayEquals(bytes(2), fixed.value);
            assertTrue(in.readBit());
            fixed.decode(in, 1, 20);
            assertArrayEquals(bytes(17), fixed.value);
        }
    }

    @Test
    public void extensionListWritesBackWhatItRead() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            HorizontalSpeedMessage m = new HorizontalSpeedMessage();
            m.bearing = bitString(9);
            m.horizontalSpeed = bitString(16);
            m.extension = new ExtensionList();
            ByteArrayValue known = new ByteArrayValue();
            known.value = bytes(300);
            // Slots 0 and 2 hold the same 300-byte value and slot 1 is null, leaving a gap in the
            // middle of the list.
            m.extension.setEntry(known, 0);
            m.extension.setEntry(null, 1);
            m.extension.setEntry(known, 2);
            BitEncoder out = new BitEncoder(mode == 1);
            m.writeTo(out);
            // The trailing marker bit checks that readFrom stops exactly where writeTo ended.
            out.writeBit(true);

            BitReader in = reader(out);
            HorizontalSpeedMessage back = new HorizontalSpeedMessage();
            back.readFrom(in);
            assertTrue(in.readBit());
            assertEquals(m.bearing, back.bearing);
            assertEquals(m.horizontalSpeed, back.horizontalSpeed);
            assertEquals(3, back.extension.items.size());
            assertNull(back.extension.items.elementAt(1));
            // The entry comes back as an OctetString holding the bytes, not as the ByteArrayValue
            // that was written.
            assertArrayEquals(known.value, ((OctetString) back.extension.items.elementAt(2)).value);
            BitEncoder again = new BitEncoder(mode == 1);
            back.writeTo(again);
            again.writeBit(true);
            // Rewriting what was read must reproduce the first encoding exactly, gap included.
            assertArrayEquals(Arrays.copyOf(out.getBuffer(), out.getSize()),
                    Arrays.copyOf(again.getBuffer(), again.getSize()));
        }
    }

    @Test
    public void choicesAndEnumerationsRoundTrip() throws Exception {
        for (int mode = 0; mode < 2; mode++) {
            ChoiceMessage choice = new ChoiceMessage();
            ByteArrayValue unknown = new ByteArrayValue();
            unknown.value = bytes(4);
            // Index 12 carries a 4-byte value that comes back as an OctetString.
            choice.set(12, unknown);
            // Two LocErrorReason values, 500 and 101, are encoded back to back; one object, back,
            // decodes both and is compared by equality each time.
            LocErrorReason extended = new LocErrorReason(500);
            LocErrorReason root = new LocErrorReason(101);
            BitEncoder out = new BitEncoder(mode == 1);
            choice.writeTo(out);
            extended.encode(out);
            root.encode(out);

            BitReader in = reader(out);
            ChoiceMessage choiceBack = new ChoiceMessage();
            choiceBack.readFrom(in);
            assertEquals(12, choiceBack.index);
            assertArrayEquals(unknown.value, ((OctetString) choiceBack.value).value);
            LocErrorReason back = new LocErrorReason();
            back.decode(in);
            assertEquals(extended, back);
            back.decode(in);
            assertEquals(root, back);
        }
    }
}
