/*
 * Keeps named categories of landmark ids as records in an RMS record store; each record is written
 * by toBytes and parsed back by readCategories. Every operation opens the store through
 * LandmarkRecords.open and closes it in a finally block, so no handle is held between calls, and
 * each lookup rereads every record. Returned Category objects carry their record id, which
 * deleteCategory and writeIds use to address the record. Each RecordStoreException is rethrown as
 * an IOException with its text.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The categories of one LandmarkStore, one record each in the record store
 * of the given name. A record holds the category name, the number of its
 * landmarks and their ids.
 */
public final class CategoryStore {
    /**
     * The record store name passed to LandmarkRecords.open on every call.
     */
    private String storeName;

    public CategoryStore(String storeName) throws IOException {
        this.storeName = storeName;
        // Opens and closes the store once, before any other method uses it.
        LandmarkRecords.close(LandmarkRecords.open(storeName));
    }

    /**
     * Returns the category with the given name, or null for a null or
     * unknown name.
     */
    public Category getCategory(String name) throws IOException {
        if (name == null) {
            return null;
        }
        // Scans every record on each call and returns the first exact match.
        Vector categories = readCategories();
        for (int i = 0; i < categories.size(); i++) {
            Category category = (Category) categories.elementAt(i);
            if (category.name.equals(name)) {
                return category;
            }
        }
        return null;
    }

    /**
     * Returns the names of the categories; none if they cannot be read.
     */
    public Enumeration getCategories() {
        Vector names = new Vector();
        try {
            Vector categories = readCategories();
            for (int i = 0; i < categories.size(); i++) {
                names.addElement(((Category) categories.elementAt(i)).name);
            }
        } catch (IOException e) {
        }
        return names.elements();
    }

    /**
     * Adds a category; a name that is already a category is refused with an
     * IllegalArgumentException.
     */
    public void addCategory(String name) throws IOException {
        // The existence check uses the same full scan, so names stay unique when every category is
        // added through this method.
        if (getCategory(name) != null) {
            throw new IllegalArgumentException("Category with same name already exists.");
        }
        RecordStore rs = LandmarkRecords.open(storeName);
        try {
            // A new category starts with no landmark ids.
            byte[] data = toBytes(name, new int[0]);
            rs.addRecord(data, 0, data.length);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            LandmarkRecords.close(rs);
        }
    }

    /**
     * Deletes the category with the given name; an unknown name is ignored.
     */
    public void deleteCategory(String name) throws IOException {
        Category category = getCategory(name);
        if (category == null) {
            return;
        }
        RecordStore rs = LandmarkRecords.open(storeName);
        try {
            // Removes only the category record, addressed by the id read during the lookup; the
            // landmarks are not touched.
            rs.deleteRecord(category.recordId);
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            LandmarkRecords.close(rs);
        }
    }

    /**
     * Appends without checking for duplicates: for ids {4, 9}, adding 7 gives {4, 9, 7}, and
     * adding 9 again would store 9 twice.
     */
    public void addLandmarkToCategory(Category category, int id) throws IOException {
        int[] ids = new int[category.landmarkIds.length + 1];
        System.arraycopy(category.landmarkIds, 0, ids, 0, category.landmarkIds.length);
        ids[ids.length - 1] = id;
        writeIds(category, ids);
    }

    /**
     * Expects id to occur exactly once, because the new array is exactly one shorter: removing 9
     * from {4, 9, 7} gives {4, 7}.
     */
    public void removeLandmarkFromCategory(Category category, int id) throws IOException {
        int[] ids = new int[category.landmarkIds.length - 1];
        int j = 0;
        for (int i = 0; i < category.landmarkIds.length; i++) {
            if (category.landmarkIds[i] != id) {
                ids[j++] = category.landmarkIds[i];
            }
        }
        writeIds(category, ids);
    }

    private void writeIds(Category category, int[] ids) throws IOException {
        RecordStore rs = LandmarkRecords.open(storeName);
        try {
            byte[] data = toBytes(category.name, ids);
            rs.setRecord(category.recordId, data, 0, data.length);
            // The in-memory ids change only after setRecord succeeds, so a failed write leaves the
            // object matching the stored record.
            category.landmarkIds = ids;
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            LandmarkRecords.close(rs);
        }
    }

    private Vector readCategories() throws IOException {
        Vector categories = new Vector();
        RecordStore rs = LandmarkRecords.open(storeName);
        try {
            // With no filter and no comparator, every record is returned in no particular order.
            RecordEnumeration records = rs.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                int recordId = records.nextRecordId();
                DataInputStream dis = new DataInputStream(
                        new ByteArrayInputStream(rs.getRecord(recordId)));
                String name = dis.readUTF();
                // The stored count sizes the array before that many ints are read.
                int[] ids = new int[dis.readInt()];
                for (int i = 0; i < ids.length; i++) {
                    ids[i] = dis.readInt();
                }
                dis.close();
                categories.addElement(new Category(recordId, name, ids));
            }
            records.destroy();
        } catch (RecordStoreException e) {
            throw new IOException(e.toString());
        } finally {
            LandmarkRecords.close(rs);
        }
        return categories;
    }

    /**
     * The layout is writeUTF name, int count, then the ids: "park" with ids {4, 7} takes 2 + 4 + 4
     * + 8 = 18 bytes.
     */
    private static byte[] toBytes(String name, int[] ids) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        dos.writeUTF(name);
        dos.writeInt(ids.length);
        for (int i = 0; i < ids.length; i++) {
            dos.writeInt(ids[i]);
        }
        dos.close();
        return bos.toByteArray();
    }
}
