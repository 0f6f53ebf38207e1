package com.pelmerel.microedition.location;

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
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;

import unnamed.BoundingBox;
import unnamed.LandmarkFilter;
import unnamed.CategoryStore;
import unnamed.Category;
import unnamed.LandmarkRecords;

/**
 * This class represents the actual landmark storage implementation. It is a
 * handle to a conceptual <i>LandmarkStore</i> that groups
 * <i>Landmark</i>s and <i>Category</i>s. The <i>LandmarkStore</i>
 * provides access to the different <i>Landmark</i>s it stores, with the
 * possibility to modify (create, delete, update) the content of the store.
 *
 * <p>
 * A <i>LandmarkStore</i> has a name that uniquely identifies it. The names of
 * the created stores are kept in the record store "SSC_landmarkstorelist".
 * </p>
 */
public class LandmarkStore {

    private CategoryStore categoryStore;
    private LandmarkRecords landmarkRecords; 

    private LandmarkStore() {
    }
    private LandmarkStore(String name) throws IOException {
        categoryStore = new CategoryStore(name + "_categories");
        landmarkRecords = new LandmarkRecords(name);
    }

    /**
     * Returns a handle to the <i>LandmarkStore</i> with the unique name.
     * <code>null</code> specifies the default <i>LandmarkStore</i>, which has
     * the name "SSC_default_store".
     *
     * @param name The name of the <i>LandmarkStore</i> to return.
     * @return A handle to the <i>LandmarkStore</i> with the specified name, or
     * <code>null</code> if the store does not exist or cannot be opened.
     */
    public static LandmarkStore getInstance(String name) {

        try {
            if (name == null) {
                return new LandmarkStore("SSC_default_store");
            }
            if (storeExists(name) == false) {
                return null;
            }
            return new LandmarkStore(name);
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Creates a landmarkstore with the specified name.
     *
     * @param storeName 
     *            The name of the LandmarkStore to be created.
     * @exception NullPointerException
     *            If <i>storeName</i> is <code>null</code>.
     * @exception IllegalArgumentException
     *            If <i>storeName</i> is empty, longer than 32 characters,
     *            equals "SSC_default_store" or is already in use.
     * @exception IOException 
     *            If the list of LandmarkStores could not be opened or
     *            written.
     */
    static public void createLandmarkStore(String storeName)
            throws IOException, LandmarkException {

        if (storeName == null) {
            throw new NullPointerException();
        }
        if (storeName.length() == 0
                || storeName.length() > 32
                || storeName.equals("SSC_default_store")) {
            throw new IllegalArgumentException("Invalid storeName.");
        }
        if (storeExists(storeName) == true) {
            throw new IllegalArgumentException("Landmarkstore with same name already exists.");
        }
        // Creates the record store holding the landmarks
        new LandmarkRecords(storeName);
        RecordStore rs = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        try {
            String tempStoreName = "SSC_landmarkstorelist";
            rs = RecordStore.openRecordStore(tempStoreName, true,
                    RecordStore.AUTHMODE_PRIVATE, true);
            if (rs != null) {
                baos = new ByteArrayOutputStream();
                dos = new DataOutputStream(baos);
                //Puting the store name in the records
                dos.writeUTF(storeName);
                // Creating a new record for the landmarkstore
                rs.addRecord(baos.toByteArray(), 0, baos.size());
            }
        } catch (RecordStoreFullException rse) {
            throw new IOException("Could not open list of LandmarkStores!");
        } catch (RecordStoreNotFoundException rsne) {
            throw new IOException("Could not open list of LandmarkStores!");
        } catch (RecordStoreException re) {
            throw new IOException("Could not open list of LandmarkStores!");
        } catch (Exception e) {
            return;
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }

            } catch (Exception exce) {
            }
            try {
                if (dos != null) {
                    dos.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (Exception exce) {
            }
        }
    }

    /**
     * Deletes a LandmarkStore with the specified storeName and removes its
     * name from the list of stores.
     *
     * <p>
     * If the store does not exist, the operation is ignored.
     *
     * @param storeName 
     *            The name of the LandmarkStore to be deleted.
     * @exception NullPointerException
     *            If <i>storeName</i> is <code>null</code>.
     */
    static public void deleteLandmarkStore(String storeName)
            throws IOException, LandmarkException {
        if (storeName == null) {
            throw new NullPointerException();
        }
        if (storeExists(storeName) == false) {
            return;
        }
        RecordStore recordStore = null;
        ByteArrayInputStream byteInStream = null;
        DataInputStream stream = null;
        try {
            RecordStore.deleteRecordStore(storeName);
            try {
                RecordStore.deleteRecordStore(storeName + "_categories");
            } catch (RecordStoreNotFoundException noCategories) {
            }
            /*
             * Deleting The Landmarkstore name from List of store
             */
            String tempStoreName = "SSC_landmarkstorelist";
            recordStore = RecordStore.openRecordStore(tempStoreName, true, 0, true);
            if (recordStore != null) {
                int latestRecordID = recordStore.getNextRecordID();
                byte[] recordData = null;
                String name = null;
                for (int i = 1; i <= latestRecordID; i++) {
                    try {
                        recordData = recordStore.getRecord(i);
                        byteInStream = new ByteArrayInputStream(recordData);
                        stream = new DataInputStream(byteInStream);
                        name = stream.readUTF();
                        if (name.equals(storeName)) {
                            recordStore.deleteRecord(i);
                            break;
                        }
                    } catch (RecordStoreException recordStoreException) {
                    }
                }
            }
        } catch (RecordStoreNotFoundException exe) {
        } catch (RecordStoreException re) {
            throw new IOException("Could not delete LandmarkStore!");
        } finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }
                if (stream != null) {
                    stream.close();
                }
                if (byteInStream != null) {
                    byteInStream.close();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Enumerates the names of all available LandmarkStores.
     *
     * @return An array of <code>String</code> instances, one for each
     * <i>LandmarkStore</i>, or <code>null</code> if there are no stores.
     * @exception IOException
     *            If the list of LandmarkStores could not be opened.
     */
    static public String[] listLandmarkStores() throws IOException {

        Vector vector = new Vector();
        RecordStore rs = null;
        String[] stores = null;
        ByteArrayInputStream bystream = null;
        DataInputStream stream = null;
        try {
            String recordStoreName = "SSC_landmarkstorelist";
            rs = RecordStore.openRecordStore(recordStoreName, true, 0, true);
            if (rs != null) {
                RecordEnumeration records = rs.enumerateRecords(null, null, false);
                while (records.hasNextElement()) {
                    byte[] recordData = records.nextRecord();
                    bystream = new ByteArrayInputStream(recordData);
                    stream = new DataInputStream(bystream);
                    String name = stream.readUTF();
                    if (name.length() > 0) {
                        vector.addElement(name);
                    }
                }
                records.destroy();
            }
            if (vector.size() > 0) {
                stores = new String[vector.size()];
                vector.copyInto(stores);
            }
        } catch (RecordStoreFullException rse) {
            throw new IOException("Could not open list of LandmarkStores!");
        } catch (RecordStoreNotFoundException rsne) {
            throw new IOException("Could not open list of LandmarkStores!");
        } catch (RecordStoreException re) {
            throw new IOException("Could not open list of LandmarkStores!");
        } finally {
            try {
                if (rs != null) {
                    rs.closeRecordStore();
                }
                if (stream != null) {
                    stream.close();
                }
                if (bystream != null) {
                    bystream.close();
                }
            } catch (Exception e) {
            }
        }
        return stores;
    }

    /**
     * Stores a <i>Landmark</i> into the <i>LandmarkStore</i> and
     * (optionally) adds it to the <i>Category</i> with the specified
     * <i>categoryName</i> (if provided). A landmark that is already in the
     * store is not stored again, only added to the category.
     *
     * @param landmark 
     *            The LandmarkItem to be stored.
     * @param categoryName 
     *            The name of the category where the <i>landmark</i>
     * should also be added. Or <code>null</code> if the Landmark
     * should not be assigned to a category.
     * @throws NullPointerException 
     *            If <i>landmark</i> is <code>null</code>.
     * @throws IllegalArgumentException If <i>categoryName</i> is not null and
     * the category does not exist, or the landmark name is longer than 32
     * characters.
     * @exception IOException 
     *            if cannot store it.
     */
    public void addLandmark(Landmark landmark, String categoryName) throws IOException {

        if (landmark == null) {
            throw new NullPointerException();
        }
        if (landmark.getName().length() > 32) {
            throw new IllegalArgumentException();
        }
        Category category = categoryStore.getCategory(categoryName);
        if (categoryName != null) {
            if (category == null) {
                throw new IllegalArgumentException();
            }
        }
        int id = 0;
        if ((id = landmarkRecords.findLandmarkId(landmark)) != -1) {
            // landmark already exists, add to category without first adding to store.
            if (category != null) {
                if (category.containsLandmark(id) == true) {
                    return;
                }
                categoryStore.addLandmarkToCategory(category, id);
            }
        } else {
            landmarkRecords.addLandmark(landmark);
            // Landmark added to store, so add to category.
            if (category == null) {
                return;
            }
            categoryStore.addLandmarkToCategory(category, landmark.id);
        }
    }

    /**
     * Returns an <code>Enumeration</code> of the Landmarks that are in the
     * specified <i>Category</i> and match the given <i>name</i>.
     *
     * @param categoryName 
     *            the name of the category whose <i>LandmarkItems</i>
     * should be <i>included</i> in the returned result; if no such category
     * exists, all landmarks in the store are considered.
     * @param name 
     *            the name used to filter the landmarks.
     * @return An <code>Enumeration</code> containing the matching
     *         <code>Landmark</code> objects, or <code>null</code> if there
     *         are none.
     */
    public Enumeration getLandmarks(String categoryName, String name) throws IOException {

        LandmarkFilter landmarkFilter = null;
        Vector vector = null;
        int[] idArray = null;
        Category category = categoryStore.getCategory(categoryName);
        if (category != null) {
            idArray = category.landmarkIds;
        }
        landmarkFilter = new LandmarkFilter();
        landmarkFilter.name = name;
        vector = landmarkRecords.getLandmarks(idArray, landmarkFilter);
        if (vector.size() == 0) {
            return null;
        }
        return vector.elements();
    }

    /**
     * Returns an <code>Enumeration</code> of all the <i>LandmarkItems</i> in
     * the given <i>LandmarkStore</i>.
     *
     * @return An <code>Enumeration</code> containing
     *         <code>LandmarkItem</code> objects of all <i>LandmarkItems</i> in
     *         the store.
     */
    public Enumeration getLandmarks() throws IOException {

        return landmarkRecords.getLandmarks(null, null).elements();
    }
    /**
     * Returns an <code>Enumeration</code> of the Landmarks that are in the
     * specified category and whose coordinates lie within the given
     * latitude and longitude bounds.
     * 
     * @param categoryName 
     *            the name of the category whose <i>LandmarkItems</i> should
     *            be <i>included</i> in the returned result; if no such
     *            category exists, all landmarks in the store are considered.
     * @param minLatitude 
     *            the minimum value of Landmark latitude.
     * @param maxLatitude 
     *            the maximum value of Landmark latitude.
     * @param minLongitude 
     *            the minimum value of Landmark longitude.
     * @param maxLongitude 
     *            the maximum value of Landmark longitude.
     * @return An <code>Enumeration</code> containing the matching
     *         <code>Landmark</code> objects, or <code>null</code> if there
     *         are none.
     * @throws IllegalArgumentException 
     *            If the values of latitude or longitude lie outside the
     * valid range.
     */
    public Enumeration getLandmarks(String categoryName, double minLatitude,
            double maxLatitude, double minLongitude, double maxLongitude)
            throws IOException {

        if (minLatitude < -90.0 || minLatitude > 90.0
                || maxLatitude < minLatitude || maxLatitude > 90.0
                || minLongitude < -180.0 || minLongitude >= 180.0
                || maxLongitude < -180.0 || maxLongitude >= 180.0) {
            throw new IllegalArgumentException("Illegal coordinates.");
        }
        Coordinates minCoord = new Coordinates(minLatitude, minLongitude, 0.0f);
        Coordinates maxCoord = new Coordinates(maxLatitude, maxLongitude, 0.0f);
        BoundingBox bbox = null;
        Category category = null;
        LandmarkFilter landmarkFilter = null;
        Vector vector = null;
        int[] idArray = null;
        try {
            bbox = new BoundingBox(minCoord, maxCoord);
        } catch (LandmarkException le) {
            throw new IllegalArgumentException();
        }
        if ((category = categoryStore.getCategory(categoryName)) != null) {
            idArray = category.landmarkIds;
        }
        landmarkFilter = new LandmarkFilter();
        landmarkFilter.boundingBox = bbox;
        vector = landmarkRecords.getLandmarks(idArray, landmarkFilter);
        if (vector.size() == 0) {
            return null;
        }
        return vector.elements();
    }

    /**
     * Removes the specified <i>landmark</i> from the <i>Category</i>
     * with the given <i>categoryName</i>. The <i>landmark</i> remains
     * in the Landmark store after this operation. If the category does not
     * exist or the landmark does not belong to it, the operation is ignored.
     *
     * @param landmark 
     *            the landmark to be removed from the <i>category</i>
     * @param categoryName 
     *            the name of the Category from which the item should
     * be removed.
     * @exception NullPointerException
     *            If <i>landmark</i> or <i>categoryName</i> is <code>null</code>.
     */
    public void removeLandmarkFromCategory(Landmark landmark, String categoryName) throws IOException {

        if (landmark == null || categoryName == null) {
            throw new NullPointerException();
        }
        Category category = null;
        int id = 0;
        if (((category = categoryStore.getCategory(categoryName)) != null)
                && ((id = landmarkRecords.findLandmarkId(landmark)) > 0)) {
            if (category.containsLandmark(id) == true) {
                categoryStore.removeLandmarkFromCategory(category, id);
            }
        }
        return;
    }
    /**
     * Updates the Landmark in this LandmarkStore.
     * @param landmark 
     *            the landmark to be updated.
     * @exception NullPointerException
     *            if <i>landmark</i> is <code>null</code>.
     * @throws IllegalArgumentException 
     *            If the landmark name is longer than 32 characters.
     * @exception LandmarkException
     *            if <i>landmark</i> does not belong to this store.
     * @exception IOException if cannot update it
     */
    public void updateLandmark(Landmark landmark) throws IOException, LandmarkException {

        if (landmark == null) {
            throw new NullPointerException();
        }
        if (landmark.getName().length() > 32) {
            throw new IllegalArgumentException();
        }
        landmarkRecords.updateLandmark(landmark);
        return;
    }

    /**
     * Deletes the Landmark from this LandmarkStore.
     * 
     * @param landmark 
     *            the landmark to be deleted from this Landmarkstore.
     * @exception NullPointerException
     *            if <i>landmark</i> is <code>null</code>.
     * @exception LandmarkException
     *            if <i>landmark</i> does not belong to this store.
     * @exception IOException
     *            if Landmark cannot be deleted.
     */
    public void deleteLandmark(Landmark landmark) throws IOException, LandmarkException {

        if (landmark == null) {
            throw new NullPointerException();
        }
        landmarkRecords.deleteLandmark(landmark);
        return;
    }

    /**
     * Lists the categories in this landmarkstore.
     *
     * @return An <code>Enumeration</code> of the categories in this
     *         landmarkstore.
     */
    public Enumeration getCategories() {

        return categoryStore.getCategories();
    }

    /**
     * Adds a category to this landmarkstore.
     * 
     * @param category 
     *            the name of the category to be added to this landmarkstore.
     * @throws IllegalArgumentException
     *            If a category with this name already exists.
     */
    public void addCategory(String category) throws LandmarkException, IOException {

        categoryStore.addCategory(category);
    }

    /**
     * Deletes the named category from this Landmarkstore.
     * @param category 
     *            the name of the category to be deleted from this landmarkstore.
     */
    public void deleteCategory(String category) throws LandmarkException, IOException {
        categoryStore.deleteCategory(category);
    }

    /**
     * @param storeName to check if Landmark Store with 'storeName' is already
     *                  present.
     * @return true if Landmark Store with 'storeName' is already present.
     */
    static private boolean storeExists(String storeName) {

        String[] allStores = null;
        try {
            allStores = listLandmarkStores();
        } catch (IOException ioe) {
        }
        if (allStores != null) {
            for (int index = 0; index < allStores.length; index++) {
                if (allStores[index].equals(storeName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
