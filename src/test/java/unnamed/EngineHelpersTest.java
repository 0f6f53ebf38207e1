/*
 * Tests four engine helpers, each on its own objects: a reference location saved to a record store
 * and read back, the inverse geodesic checked against a known survey pair, a three-slot
 * first-in-first-out ring, and range bytes that must decode to what was encoded. Only the first
 * test needs a record store manager set up beforehand.
 */
package unnamed;

import static org.junit.Assert.*;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.QualifiedCoordinates;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

/** The engine's helpers: the saved reference location, the geodesic, the trace ring and range bytes. */
public class EngineHelpersTest {

    @Test
    public void savedReferenceLocationIsReadBackByANewInstance() {
        // Keeps MicroEmulator's record stores in memory, so the location saved below is found by
        // the second instance created in the same test.
        new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
        ReferenceLocation first = new ReferenceLocation();
        assertFalse(first.isFresh());

        // The first instance was not fresh before this save, and a new instance built afterwards
        // reads the values back and reports fresh, so the saved record is what changes it.
        first.save(new Location(new QualifiedCoordinates(48.1173, 11.5167, 520f, 5f, 8f), 1L, 0));
        ReferenceLocation read = new ReferenceLocation();

        assertEquals(48.1173, read.latitude, 0);
        assertEquals(11.5167, read.longitude, 0);
        assertEquals(520f, read.altitude, 0);
        assertTrue(read.isFresh());
    }

    @Test
    public void inverseGeodesicMatchesVincentysFlindersPeakToBuninyong() {
        float[] results = new float[2];
        // Each argument is built as degrees + minutes/60 + seconds/3600, negated for the southern
        // latitudes; results receives the azimuth in degrees at index 0 and the distance in metres
        // at index 1, as the asserts below read them.
        GeoMath.inverseGeodesic(-(37 + 57 / 60.0 + 3.72030 / 3600), 144 + 25 / 60.0 + 29.52440 / 3600,
                -(37 + 39 / 60.0 + 10.15610 / 3600), 143 + 55 / 60.0 + 35.38390 / 3600, results);

        assertEquals(306 + 52 / 60.0 + 5.37 / 3600, results[0], 0.01);
        assertEquals(54972.271, results[1], 0.5);
    }

    @Test
    public void ringBufferIsFirstInFirstOutAndDropsTheOldestWhenFull() {
        // Capacity 3: after one take only "2" is left, so putting "3" and "4" fills the ring and
        // putting "5" evicts the oldest entry.
        RingBuffer ring = new RingBuffer((byte) 3);
        ring.put("1");
        ring.put("2");
        assertEquals("1", ring.take());
        ring.put("3");
        ring.put("4");
        ring.put("5"); // full: "2" goes

        assertEquals("3", ring.take());
        assertEquals("4", ring.take());
        assertEquals("5", ring.take());
        assertNull(ring.take());
    }

    @Test
    public void rangeByteDecodesToTheEncodedValue() {
        long[] values = { 20, 32, 48 };
        for (int i = 0; i < values.length; i++) {
            // Each value is encoded and decoded with the same second argument, 125, and must come
            // back unchanged.
            assertEquals(values[i], ByteUtil.decodeRange(ByteUtil.encodeRange(values[i], 125), 125));
        }
    }
}
