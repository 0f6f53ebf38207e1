/*
 * Tests Ai3Response on 248-byte payloads built by SirfGpsDevice.ai3Payload. It covers coordinate
 * signs, the GPS date, presence flags that gate optional sections, and rejection of other sizes.
 * It also checks that two body-less framed messages report their message class with no payload.
 * The last tests check that TimeBase.toCalendar turns hundredths into milliseconds and removes the
 * zone offset to reach UTC.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gpsdevice.SirfGpsDevice;
import java.util.Calendar;
import java.util.TimeZone;
import org.junit.Test;

public class Ai3ResponseTest {
    /**
     * The GPS epoch in milliseconds since the Unix epoch; an all-zero time field decodes to this
     * instant.
     */
    private static final long GPS_EPOCH = 315964800000L; // 6 January 1980 00:00 GMT

    @Test
    public void decodesPositionTimeAndSections() throws Exception {
        long now = 1700000000123L;
        // built byte by byte as Ai3Response reads it; velocity, signal and motion present
        Ai3Response r = new Ai3Response(SirfGpsDevice.ai3Payload(48.1173, 11.5167, now), 248);

        assertTrue(r.valid);
        assertEquals(48.1173, Double.parseDouble(r.getLatitude()), 0.000001);
        assertEquals(11.5167, Double.parseDouble(r.getLongitude()), 0.000001);
        // The date must match to the millisecond, so the 123 ms in now must survive decoding.
        assertEquals(now, r.getGpsDate().getTime());
        assertEquals(90, r.getHeading());
        assertEquals(32, r.getVelocityNorth());
        assertEquals(32, r.getVelocityEast());
        assertEquals(1200, r.getSignalLevelDb());
        assertEquals(32, r.getClimbRate());
        assertEquals(1000, r.getSpeed());
        assertEquals(180000, r.getTrueHeading()); // raw 0x8000, a negative short
    }

    @Test
    public void negativeCoordinatesKeepTheirSign() throws Exception {
        Ai3Response r = new Ai3Response(SirfGpsDevice.ai3Payload(-0.703125, -151.2093, GPS_EPOCH), 248);

        // Compared as a string, so the sign and every digit of −0.703125, which binary represents
        // exactly, must be kept.
        assertEquals("-0.703125", r.getLatitude());
        assertEquals(-151.2093, Double.parseDouble(r.getLongitude()), 0.000001);
    }

    @Test
    public void climbRateIsGatedBySignalBit() throws Exception {
        byte[] p = SirfGpsDevice.ai3Payload(48.1173, 11.5167, GPS_EPOCH);
        // Byte 19 holds the presence flags; 0x02 keeps the climb-rate section, while heading and
        // speed fall back to 0.
        p[19] = 0x02; // presence flags: signal and climb rate only

        Ai3Response r = new Ai3Response(p, 248);

        assertEquals(32, r.getClimbRate());
        assertEquals(0, r.getHeading());
        assertEquals(0, r.getSpeed());
    }

    @Test(expected = FrameDecodeException.class)
    public void otherSizeIsRejected() throws Exception {
        // 249 is rejected even though the array really is that long.
        new Ai3Response(new byte[249], 249);
    }

    @Test
    public void noPositionGivesInvalidAtGpsEpoch() throws Exception {
        // An all-zero payload carries no position, so valid is false and the time is the GPS
        // epoch.
        Ai3Response r = new Ai3Response(new byte[248], 248);

        assertFalse(r.valid);
        assertEquals(GPS_EPOCH, r.getGpsDate().getTime());
        assertEquals(0, r.getSignalLevelDb());
    }

    @Test
    public void framedMessagesWithoutBodyShareThePayloadNames() {
        FramedMessage[] messages = { new NullPayloadMessage(new byte[0], 0), new EmptyExtension(new byte[0], 0) };

        // The two classes differ only in message class, 17 and 19; both give a null payload of
        // length 0.
        assertEquals(17, messages[0].messageClass);
        assertEquals(19, messages[1].messageClass);
        for (int i = 0; i < messages.length; i++) {
            assertNull(messages[i].getPayload());
            assertEquals(0, messages[i].getPayloadLength());
        }
    }

    /** A TimeBase at the given time of day on 14 March 2009. */
    private static TimeBase timeBase(int hour, int minute, int second) {
        TimeBase t = new TimeBase((short) 1, true) {
        };
        // The date is fixed, so only the time of day varies between tests.
        t.year = 2009;
        t.month = 3;
        t.day = 14;
        t.hour = hour;
        t.minute = minute;
        t.second = second;
        return t;
    }

    @Test
    public void timeBaseHundredthsBecomeMilliseconds() {
        TimeBase t = timeBase(15, 9, 26);
        t.hundredths = 53;

        // 53 hundredths become 530 ms, and the second stays 26.
        Calendar c = t.toCalendar();

        assertEquals(530, c.get(Calendar.MILLISECOND));
        assertEquals(26, c.get(Calendar.SECOND));
    }

    @Test
    public void timeBaseZoneOffsetsShiftToUtc() {
        // {zoneHours, zoneMinutes, UTC hour, UTC minute} for 13:45:30 local
        int[][] zones = { {2, 0, 11, 45}, {-5, 0, 18, 45}, {-3, -30, 17, 15} };
        // Local 13:45 minus the offset: +2:00 gives 11:45, −5:00 gives 18:45, and −3:−30, with
        // both parts negative, gives 17:15.
        for (int i = 0; i < zones.length; i++) {
            TimeBase t = timeBase(13, 45, 30);
            t.zoneHours = zones[i][0];
            t.zoneMinutes = zones[i][1];

            // Reading the fields in UTC makes the check independent of the JVM's default time
            // zone.
            Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utc.setTime(t.toCalendar().getTime());

            assertEquals("zone " + i, zones[i][2], utc.get(Calendar.HOUR_OF_DAY));
            assertEquals("zone " + i, zones[i][3], utc.get(Calendar.MINUTE));
            assertEquals(30, utc.get(Calendar.SECOND));
        }
    }
}
