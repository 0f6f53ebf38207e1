/*
 * Tests the bit-level coding of the message types. Values are written with BitEncoder and read
 * with BitReader, in both unaligned and aligned mode, then compared as bit strings, byte arrays or
 * round-tripped objects. The helpers turn an encoder's bytes in use into a string of '0' and '1'
 * and back, padding with zeros to whole bytes, so each expected encoding can be written as a run
 * of field bits joined together. The tests cover ChoiceMessage bodies and extension choices, an
 * assistance request's flags, reading optional fields, a nine-part assistance data round trip, and
 * PayloadCommand.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class SuplTypesTest {

    private static Asn1Integer num(long v) {
        Asn1Integer i = new Asn1Integer();
        i.value = v;
        return i;
    }

    private static Asn1Integer[] nums(long... vs) {
        Asn1Integer[] a = new Asn1Integer[vs.length];
        for (int i = 0; i < vs.length; i++) a[i] = num(vs[i]);
        return a;
    }

    /**
     * Adds zeros until the length is a whole number of bytes, as the encoder fills its last byte:
     * "0011" becomes "00110000".
     */
    private static String pad(String bits) {
        StringBuilder sb = new StringBuilder(bits);
        while (sb.length() % 8 != 0) sb.append('0');
        return sb.toString();
    }

    private static String bits(BitEncoder e) {
        StringBuilder sb = new StringBuilder();
        // Bits are taken most significant first: bit i is byte i/8 shifted right by 7 - i%8, so
        // bit 9 is the second-highest bit of byte 1.
        for (int i = 0; i < e.getSize() * 8; i++) sb.append((e.getBuffer()[i / 8] >> (7 - i % 8)) & 1);
        return sb.toString();
    }

    private static byte[] bytes(BitEncoder e) {
        // Copies only the getSize() bytes in use, so a comparison never sees the rest of the
        // buffer.
        byte[] b = new byte[e.getSize()];
        System.arraycopy(e.getBuffer(), 0, b, 0, b.length);
        return b;
    }

    private static BitReader reader(String bitString) {
        String s = pad(bitString);
        byte[] b = new byte[s.length() / 8];
        // Sets each '1' from the top of its byte down; the second argument below (false) makes the
        // reader unaligned.
        for (int i = 0; i < s.length(); i++) if (s.charAt(i) == '1') b[i / 8] |= (byte)(0x80 >> (i % 8));
        return new BitReader(b, false);
    }

    /**
     * Encodes with one alignment and decodes with the same one into a new message, so the result
     * shares no objects with m.
     */
    private static ChoiceMessage roundTrip(ChoiceMessage m, boolean aligned) throws Exception {
        BitEncoder e = new BitEncoder(aligned);
        m.writeTo(e);
        ChoiceMessage back = new ChoiceMessage();
        back.readFrom(new BitReader(bytes(e), aligned));
        return back;
    }

    private static TwoStateFlag flag(int v) {
        TwoStateFlag f = new TwoStateFlag();
        f.value = v;
        return f;
    }

    @Test
    public void choiceBodiesAndExtensionsRoundTrip() throws Exception {
        // Two passes over the same checks: a = 0 is unaligned and a = 1 is aligned.
        for (int a = 0; a < 2; a++) {
            boolean aligned = a == 1;
            AssistanceBlock block = new AssistanceBlock();
            block.primary = new ChoiceThree();
            block.primary.select(new OctetString(new byte[] {9, 8, 7}));
            ChoiceMessage m = new ChoiceMessage();
            m.setAssistanceChoice(block);
            ChoiceMessage back = roundTrip(m, aligned);
            // The assistance choice reads back as index 5, and its inner ChoiceThree as index 3,
            // holding the same octets.
            assertEquals(5, back.index);
            ChoiceThree primary = ((AssistanceBlock)back.value).primary;
            assertEquals(3, primary.index);
            assertArrayEquals(new byte[] {9, 8, 7}, ((OctetString)primary.value).value);

            SixthOption sixth = new SixthOption();
            sixth.value = num(200);
            m.setSixthOption(sixth);
            back = roundTrip(m, aligned);
            // Setting another option replaces the earlier choice on the same message.
            assertEquals(6, back.index);
            assertEquals(200, ((SixthOption)back.value).value.value);

            // extension choices (index above 8) come back as their raw bytes
            m.set(10, new ByteArrayValue());
            ((ByteArrayValue)m.value).value = new byte[] {1, 2, 3};
            // Index 10 lies past 8, so it is coded as an extension and only its bytes survive.
            back = roundTrip(m, aligned);
            assertEquals(10, back.index);
            assertArrayEquals(new byte[] {1, 2, 3}, ((ByteArrayValue)back.value).value);
        }
    }

    @Test
    public void writtenChoiceBodiesFollowFieldOrder() throws Exception {
        FourthOption fourth = new FourthOption();
        fourth.value = num(5);
        ChoiceMessage m = new ChoiceMessage();
        m.setFourthOption(fourth);
        BitEncoder e = new BitEncoder(false);
        m.writeTo(e);
        // "0" comes first, then the three-bit wire number, which is one less than the index (011
        // is 3, for the fourth option), then 5 as 00000101; padding brings the total to 16 bits.
        assertEquals(pad("0" + "011" + "00000101"), bits(e));

        LocationMessage loc = new LocationMessage();
        loc.setCapabilities = new SetCapabilities();
        loc.setCapabilities.capabilities = new Asn1BitString();
        loc.setCapabilities.capabilities.bitLength = 8;
        loc.setCapabilities.capabilities.bits = new byte[] {(byte)0xC3};
        loc.locationId = new CellMeasurement();
        loc.locationId.cellId = num(0x1234);
        loc.locationId.levels = new WindowArray14();
        loc.locationId.levels.windows = nums(3, 127);
        loc.optionalInfo = new Extensions();
        loc.optionalInfo.list = new ExtensionList();
        ByteArrayValue ext = new ByteArrayValue();
        ext.value = new byte[] {0x7F};
        loc.optionalInfo.list.setEntry(ext, 0);
        m.setLocationChoice(loc);
        e = new BitEncoder(false);
        m.writeTo(e);
        // Wire number 001 selects the location choice. The run shows the capability bits 0xC3 as
        // written, the cell id 0x1234 in 16 bits, the levels 3 and 127 in 7 bits each, and the
        // extension byte 0x7F last, after 00000001.
        assertEquals(pad("0" + "001" + "0" + "1" + "11000011" + "0001001000110100"
                + "0001" + "0000011" + "1111111" + "0000000" + "1" + "00000001" + "01111111"), bits(e));
    }

    @Test
    public void assistanceRequestWritesFlagsThenAuxiliaryData() throws Exception {
        AssistanceRequest r = new AssistanceRequest();
        r.almanacRequested = flag(1);
        r.utcModelRequested = flag(0);
        r.ionosphericModelRequested = flag(1);
        r.dgpsCorrectionsRequested = flag(0);
        r.referenceLocationRequested = flag(1);
        r.referenceTimeRequested = flag(0);
        r.acquisitionAssistanceRequested = flag(1);
        r.realTimeIntegrityRequested = flag(0);
        r.auxiliaryData = new AuxiliaryData();
        r.auxiliaryData.data = new OctetString(new byte[] {(byte)0xAB});
        // Without navigationModelRequested, encode throws MissingFieldException instead of
        // writing.
        try {
            r.encode(new BitEncoder(false));
            fail("a missing flag must not encode");
        } catch (MissingFieldException expected) {
        }
        r.navigationModelRequested = flag(1);
        BitEncoder e = new BitEncoder(false);
        r.encode(e);
        // The nine flags, set alternately to 1 and 0 here, give 101010101, and the auxiliary octet
        // 0xAB ends the run as 10101011.
        assertEquals(pad("0" + "1" + "101010101" + "00000" + "10101011"), bits(e));
    }

    @Test
    public void readsFirstOptionAndOptionalFieldsBodies() throws Exception {
        ChoiceMessage m = new ChoiceMessage();
        // Wire number 000 reads as index 1, whose body is 42 in eight bits (00101010).
        m.readFrom(reader("0" + "000" + "00101010"));
        assertEquals(1, m.index);
        assertEquals(42, ((FirstOption)m.value).value.value);

        // 000101 is satellite id 5, 101010101 is the 9-bit bearing, the 16-bit speed ends in
        // 00000011 so its second byte is 3, and 01 then 1100100 selects time choice 2 holding 100.
        m.readFrom(reader("0" + "010" + "0110" + "000101" + "0" + "101010101" + "0000000000000011"
                + "01" + "1100100"));
        assertEquals(3, m.index);
        OptionalFields f = (OptionalFields)m.value;
        assertEquals(5, f.satelliteInfo.satelliteId.value);
        assertEquals(9, f.velocityInfo.horizontal.bearing.bitLength);
        assertEquals(3, f.velocityInfo.horizontal.horizontalSpeed.bits[1]);
        assertEquals(2, f.timeInfo.index);
        assertEquals(100, ((Asn1Integer)f.timeInfo.value).value);
        // The absent optional part stays null after reading.
        assertNull(f.gnssInfo);

        try {
            // Wire number 001 can be written, as the location choice is above, but reading it
            // throws ChoiceException.
            m.readFrom(reader("0" + "001" + "00000000"));
            fail("wire number 1 has no readable body");
        } catch (ChoiceException expected) {
        }
    }

    @Test
    public void assistanceDataWithAllNinePartsRoundTrips() throws Exception {
        AssistanceData d = new AssistanceData();
        d.signalSet = new SignalSet();
        d.signalSet.signals = nums(1, 63);
        d.tableSection = new TableSection();
        d.tableSection.entries = nums(200);
        d.gpsTime = new GpsTimeMessage();
        d.gpsTime.week = num(1023);
        d.gpsTime.timeOfWeek = num(604799);
        d.keySection = new KeySection();
        d.keySection.key = new OctetString(new byte[] {1, 2, 3});
        d.alfaBetaSet = new AlfaBetaSet();
        // The alfa values cover the signed 8-bit limits, -128 and 127, with -1 and 0 between them.
        d.alfaBetaSet.alfa0 = num(-128); d.alfaBetaSet.alfa1 = num(-1); d.alfaBetaSet.alfa2 = num(0); d.alfaBetaSet.alfa3 = num(127);
        d.alfaBetaSet.beta0 = num(1); d.alfaBetaSet.beta1 = num(2); d.alfaBetaSet.beta2 = num(3); d.alfaBetaSet.beta3 = num(4);
        d.errorModel = new ErrorModel();
        d.errorModel.bias = num(-5);
        d.errorModel.drift = num(7);
        d.groupSection = new GroupSection();
        d.groupSection.group = num(9);
        d.timeAcquisition = new TimeAcquisition();
        d.timeAcquisition.timeOfWeek = num(1000);
        d.timeAcquisition.doppler = new DopplerInfo();
        d.timeAcquisition.doppler.doppler1 = num(10);
        d.timeAcquisition.doppler.dopplerUncertainty = num(3);
        d.windowList = new WindowList();
        d.windowList.windows = nums(5, 6);
        for (int a = 0; a < 2; a++) {
            boolean aligned = a == 1;
            BitEncoder e = new BitEncoder(aligned);
            d.writeFields(e);
            AssistanceData back = new AssistanceData();
            back.readFields(new BitReader(bytes(e), aligned));
            BitEncoder again = new BitEncoder(aligned);
            back.writeFields(again);
            // Encoding the decoded copy again must give the same bytes, so reading lost nothing
            // that writing had put in.
            assertArrayEquals(bytes(e), bytes(again));
            assertEquals(604799, back.gpsTime.timeOfWeek.value);
            assertEquals(-5, back.errorModel.bias.value);
        }
    }

    @Test
    public void payloadCommandReturnsPayloadFromEitherConstructor() throws Exception {
        byte[] payload = {0x10, 0x20, 0x30};
        // Building the command puts the payload in choice index 5 of its envelope.
        PayloadCommand built = new PayloadCommand(1, "dest", new SourceAddress(), payload);
        assertEquals(5, built.envelope.choice.index);
        assertArrayEquals(payload, built.getBytes());

        Context received = new Context();
        // The choice is sent through an aligned round trip and wrapped in a new Context, so the
        // second constructor must get the payload back from decoded bytes alone.
        received.choice = roundTrip(built.envelope.choice, true);
        assertArrayEquals(payload, new PayloadCommand(received).getBytes());
    }
}
