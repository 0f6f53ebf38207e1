/*
 * Persists landmarks in a named MIDP record store, one record per landmark. Each public call that
 * needs the store opens it, does one record operation and closes it in a finally block, so no
 * handle outlives a call. toBytes and fromBytes write and read the same field sequence.
 * addLandmark and getLandmarks stamp each landmark with its record id and this store's name, and
 * updateLandmark, deleteLandmark and findLandmarkId check that stamp before touching a record. A
 * RecordStoreException from a record operation is rethrown as IOException carrying its text.
 */
package unnamed;

import com.pelmerel.microedition.location.Landmark;
import com.pelmerel.microedition.location.LandmarkException;
import com.pelmerel.microedition.location.QualifiedCoordinates;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The landmarks of one LandmarkStore, one record each in the record store
 * named after it. A landmark's id is its record id. A record holds the name,
 * then latitude, longitude, altitude, horizontal and vertical accuracy.
 * A landmark belongs to this store once it was added to it or read from it.
 */
public final class LandmarkRecords {
    private String storeName;

    /**
     * Opening with create set to true and closing at once makes sure the record store exists, so a
     * store that cannot be created fails here as IOException rather than on first use.
     */
    public LandmarkRecords(String storeName) throws IOException {
        this.storeName = storeName;
        close(open(storeName));
    }

    /**
     * Returns the id of the landmark in this store, or -1 if it is not stored.
     */
    public int findLandmarkId(Landmark landmark) throws IOException {
        // A landmark never stamped by this store is not looked up; equals on a null
        // landmark.storeName is simply false.
        if (!storeName.equals(landmark.storeName)) {
            return -1;
        }
        RecordStore rs = open(storeName);
        try {
            // getRecordSize serves only as an existence probe: a deleted or never-used id throws
            // InvalidRecordIDException, which maps to -1.
            rs.getRecordSize(landmark.id);
            return landmark.id;
        } catch (InvalidRecordIDException e) {
            return -1;
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(rs);
        }
    }

    public void addLandmark(Landmark landmark) throws IOException {
        RecordStore rs = open(storeName);
        try {
            byte[] data = toBytes(landmark);
            // The id the store assigns becomes the landmark's id, and the name marks it as owned
            // for the update and delete checks; if addRecord throws, neither field changes.
            landmark.id = rs.addRecord(data, 0, data.length);
            landmark.storeName = storeName;
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(rs);
        }
    }

    public void updateLandmark(Landmark landmark) throws IOException, LandmarkException {
        // Throws LandmarkException before the store is opened when the landmark was neither added
        // to nor read from this store.
        checkStore(landmark);
        RecordStore rs = open(storeName);
        try {
            byte[] data = toBytes(landmark);
            // If the record under landmark.id was deleted in the meantime, the
            // InvalidRecordIDException is a RecordStoreException and leaves as IOException.
            rs.setRecord(landmark.id, data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(rs);
        }
    }

    public void deleteLandmark(Landmark landmark) throws IOException, LandmarkException {
        checkStore(landmark);
        RecordStore rs = open(storeName);
        try {
            // The landmark keeps its id and storeName after deletion; findLandmarkId is what then
            // reports it as gone with -1.
            rs.deleteRecord(landmark.id);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(rs);
        }
    }

    /**
     * Returns the landmarks with the given ids (all landmarks when ids is
     * null) that match the filter (all when it is null). Ids no longer in
     * the store are skipped.
     */
    public Vector getLandmarks(int[] ids, LandmarkFilter filter) throws IOException {
        Vector result = new Vector();
        RecordStore rs = open(storeName);
        try {
            if (ids == null) {
                // With no ids given, every record id is collected first; the enumeration is not
                // kept updated, so it reflects the store as it was at this point.
                RecordEnumeration records = rs.enumerateRecords(null, null, false);
                ids = new int[records.numRecords()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = records.nextRecordId();
                }
                records.destroy();
            }
            for (int i = 0; i < ids.length; i++) {
                byte[] data;
                try {
                    data = rs.getRecord(ids[i]);
                } catch (InvalidRecordIDException e) {
                    // An id without a record is skipped rather than failing the whole query.
                    continue;
                }
                Landmark landmark = fromBytes(data);
                // Stamping id and store name makes a returned landmark usable with updateLandmark
                // and deleteLandmark.
                landmark.id = ids[i];
                landmark.storeName = storeName;
                // Both conditions must hold, and a null filter or null field matches anything; a
                // filter with name "A" and no box returns only landmarks named exactly "A",
                // wherever they are.
                if (filter == null
                        || ((filter.name == null || filter.name.equals(landmark.getName()))
                        && (filter.boundingBox == null
                        || filter.boundingBox.contains(landmark.getQualifiedCoordinates())))) {
                    result.addElement(landmark);
                }
            }
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            close(rs);
        }
        return result;
    }

    private void checkStore(Landmark landmark) throws LandmarkException {
        if (!storeName.equals(landmark.storeName)) {
            throw new LandmarkException("Landmark does not belong to this store.");
        }
    }

    /**
     * Field order must match fromBytes: a record is 2 bytes of UTF length plus the name bytes,
     * then 8 + 8 + 4 + 4 + 4 = 28 bytes of coordinates.
     */
    private static byte[] toBytes(Landmark landmark) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        QualifiedCoordinates c = landmark.getQualifiedCoordinates();
        dos.writeUTF(landmark.getName());
        dos.writeDouble(c.getLatitude());
        dos.writeDouble(c.getLongitude());
        dos.writeFloat(c.getAltitude());
        dos.writeFloat(c.getHorizontalAccuracy());
        dos.writeFloat(c.getVerticalAccuracy());
        dos.close();
        return bos.toByteArray();
    }

    /**
     * Java evaluates the constructor arguments left to right, so latitude, longitude, altitude and
     * both accuracies are read in the order toBytes wrote them.
     */
    private static Landmark fromBytes(byte[] data) throws IOException {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        String name = dis.readUTF();
        QualifiedCoordinates c = new QualifiedCoordinates(dis.readDouble(),
                dis.readDouble(), dis.readFloat(), dis.readFloat(), dis.readFloat());
        dis.close();
        return new Landmark(name, c);
    }

    static RecordStore open(String storeName) throws IOException {
        try {
            return RecordStore.openRecordStore(storeName, true);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        }
    }

    /**
     * A failure to close is swallowed so it cannot replace the result or exception of the caller's
     * try block.
     */
    static void close(RecordStore rs) {
        try {
            rs.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }
}
