/*
 * Tests LandmarkStore against an in-memory record store: creating, listing and deleting named
 * stores, adding, querying, updating and deleting landmarks, and categories that narrow queries.
 * The @Before method installs a fresh MemoryRecordStoreManager before each test, so no store,
 * category or landmark carries over from one test to the next. One helper builds landmarks with
 * fixed altitude and accuracies. Another turns an enumeration into a Vector of names, which the
 * tests compare, often through toString. Several asserts rely on queries that match nothing
 * returning null rather than an empty enumeration.
 */
package com.pelmerel.microedition.location;

import static org.junit.Assert.*;

import java.util.Enumeration;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.microemu.app.Common;
import org.microemu.util.MemoryRecordStoreManager;

public class LandmarkStoreTest {

    @Before
    public void freshRms() {
        new Common(null).setRecordStoreManager(new MemoryRecordStoreManager());
    }

    private static Landmark landmark(String name, double lat, double lon) {
        // Altitude 12.5 and accuracies 3 and 4 are fixed, so a read-back can check that all five
        // coordinate values survive storage.
        return new Landmark(name, new QualifiedCoordinates(lat, lon, 12.5f, 3f, 4f));
    }

    private static Vector names(Enumeration e) {
        Vector v = new Vector();
        // A null enumeration gives an empty Vector, so names can take the null that empty queries
        // return.
        while (e != null && e.hasMoreElements()) {
            Object o = e.nextElement();
            // Landmarks become their names, while other elements, such as category strings, are
            // kept as they are.
            v.addElement(o instanceof Landmark ? ((Landmark) o).getName() : o);
        }
        return v;
    }

    @Test
    public void createdStoreHoldsLandmarksThroughAddQueryUpdateDelete() throws Exception {
        LandmarkStore.createLandmarkStore("Trips");
        // Trips is at index 0 because it is the only store created; the default store is not
        // listed.
        assertEquals("Trips", LandmarkStore.listLandmarkStores()[0]);
        LandmarkStore store = LandmarkStore.getInstance("Trips");
        Landmark home = landmark("Home", 48.1, 11.5);
        Landmark port = landmark("Port", -33.9, 151.2);
        store.addLandmark(home, null);
        store.addLandmark(port, null);

        assertEquals(2, names(store.getLandmarks()).size());
        // The by-name query returns the stored landmark. Its coordinates are compared with delta
        // 0, so every value must round-trip unchanged.
        Landmark read = (Landmark) store.getLandmarks(null, "Home").nextElement();
        QualifiedCoordinates c = read.getQualifiedCoordinates();
        assertEquals(48.1, c.getLatitude(), 0);
        assertEquals(11.5, c.getLongitude(), 0);
        assertEquals(12.5f, c.getAltitude(), 0);
        assertEquals(3f, c.getHorizontalAccuracy(), 0);
        assertEquals(4f, c.getVerticalAccuracy(), 0);
        assertNull(store.getLandmarks(null, "Nowhere"));
        // The area is latitude −40 to 0 and longitude 150 to 152, which holds only Port at (−33.9,
        // 151.2); Home at (48.1, 11.5) falls outside.
        assertEquals(names(store.getLandmarks(null, -40, 0, 150, 152)).toString(), "[Port]");
        // The box 0–10 by 0–10 contains neither landmark, so the query gives null.
        assertNull(store.getLandmarks(null, 0, 10, 0, 10));

        read.setName("House");
        read.setQualifiedCoordinates(new QualifiedCoordinates(1, 2, 0f, 0f, 0f));
        // The update replaces the stored name and coordinates, so Home no longer matches and the
        // new point (1, 2) falls in the 0–5 box.
        store.updateLandmark(read);
        assertNull(store.getLandmarks(null, "Home"));
        assertEquals("[House]", names(store.getLandmarks(null, 0, 5, 0, 5)).toString());

        // port is the object that was passed to addLandmark, not one read back from a query.
        store.deleteLandmark(port);
        assertEquals("[House]", names(store.getLandmarks()).toString());
    }

    @Test
    public void categoriesNarrowQueriesUntilRemovedOrDeleted() throws Exception {
        LandmarkStore.createLandmarkStore("Trips");
        LandmarkStore store = LandmarkStore.getInstance("Trips");
        store.addCategory("Food");
        store.addCategory("Fuel");
        Vector categories = names(store.getCategories()); // RMS order is unspecified
        assertTrue(categories.size() == 2 && categories.contains("Food") && categories.contains("Fuel"));

        Landmark cafe = landmark("Cafe", 10, 10);
        Landmark inn = landmark("Inn", 20, 20);
        Landmark pump = landmark("Pump", 30, 30);
        store.addLandmark(cafe, "Food");
        store.addLandmark(inn, null);
        store.addLandmark(inn, "Food"); // stored already: only joins the category
        store.addLandmark(pump, null);
        // inn was added twice but is counted once, so the total is 3.
        assertEquals(3, names(store.getLandmarks()).size());
        // Cafe and Inn are in Food; Pump, added with a null category, is in none.
        assertEquals(2, names(store.getLandmarks("Food", null)).size());
        // Among the Food landmarks, only Inn at (20, 20) lies in the box 15–25 by 15–25.
        assertEquals("[Inn]", names(store.getLandmarks("Food", 15, 25, 15, 25)).toString());
        assertNull(store.getLandmarks("Food", "Pump"));
        // Fuel exists but has no landmarks, so its query gives null rather than an empty
        // enumeration.
        assertNull(store.getLandmarks("Fuel", null));
        // an unknown category means the whole store
        assertEquals("[Pump]", names(store.getLandmarks("Bars", "Pump")).toString());

        // Removing Cafe from the category keeps it in the store: the total stays 3 while Food
        // keeps only Inn.
        store.removeLandmarkFromCategory(cafe, "Food");
        assertEquals("[Inn]", names(store.getLandmarks("Food", null)).toString());
        assertEquals(3, names(store.getLandmarks()).size());
        // Deleting Inn from the store also drops it from Food, leaving Food empty and its query
        // null.
        store.deleteLandmark(inn);
        assertNull(store.getLandmarks("Food", null));

        // After Food is deleted, a query naming it acts like the unknown Bars and returns both
        // remaining landmarks, Cafe and Pump.
        store.deleteCategory("Food");
        assertEquals("[Fuel]", names(store.getCategories()).toString());
        assertEquals(2, names(store.getLandmarks("Food", null)).size());
    }

    @Test
    public void defaultStoreNeedsNoCreation() throws Exception {
        // Nothing has been created yet and the default store is not listed, so the list is null.
        assertNull(LandmarkStore.listLandmarkStores());
        // getInstance(null) gives the default store without createLandmarkStore, and separate
        // calls see the same data.
        LandmarkStore.getInstance(null).addCategory("Work");
        LandmarkStore.getInstance(null).addLandmark(landmark("Desk", 1, 1), "Work");
        LandmarkStore store = LandmarkStore.getInstance(null);
        assertEquals("[Desk]", names(store.getLandmarks("Work", "Desk")).toString());
        // A named store that was never created gives null rather than an exception.
        assertNull(LandmarkStore.getInstance("Trips"));
    }

    @Test
    public void landmarksCategoriesAndDeletedStoresStayWithTheirStore() throws Exception {
        LandmarkStore.createLandmarkStore("Work");
        LandmarkStore work = LandmarkStore.getInstance("Work");
        LandmarkStore home = LandmarkStore.getInstance(null);
        work.addLandmark(landmark("Desk", 1, 1), null);
        Landmark lake = landmark("Lake", 2, 2);
        home.addLandmark(lake, null);
        work.addLandmark(lake, null); // another store's landmark becomes a new one here
        lake.setName("Pond");
        // The update goes to work, which now holds lake as its own record, while home keeps the
        // name Lake.
        work.updateLandmark(lake);
        Vector workNames = names(work.getLandmarks());
        assertTrue(workNames.toString(), workNames.size() == 2 && workNames.contains("Desk") && workNames.contains("Pond"));
        assertEquals("[Lake]", names(home.getLandmarks()).toString());
        try {
            // lake now belongs to work, so home rejects the update with LandmarkException.
            home.updateLandmark(lake);
            fail("update of another store's landmark");
        } catch (LandmarkException expected) {
        }
        try {
            home.deleteLandmark(landmark("Stray", 0, 0));
            fail("delete of a landmark never stored");
        } catch (LandmarkException expected) {
        }

        work.addCategory("Food");
        try {
            // A duplicate category name throws IllegalArgumentException, and the store keeps a
            // single Food.
            work.addCategory("Food");
            fail("category added twice");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("[Food]", names(work.getCategories()).toString());

        LandmarkStore.createLandmarkStore("Bare"); // never opened: no categories' record store
        LandmarkStore.deleteLandmarkStore("Bare");
        // Deleting Work removes its landmarks and categories too, so the recreated Work starts
        // with neither.
        LandmarkStore.deleteLandmarkStore("Work");
        assertNull(LandmarkStore.listLandmarkStores());
        LandmarkStore.createLandmarkStore("Work");
        assertFalse(LandmarkStore.getInstance("Work").getCategories().hasMoreElements());
        assertNull(LandmarkStore.getInstance("Work").getLandmarks(null, "Desk"));
    }

    @Test
    public void documentedErrorsAreRaised() throws Exception {
        // The empty name, the name SSC_default_store, a 33-character name and an existing name
        // must all be rejected.
        String[] badNames = {"", "SSC_default_store", "123456789012345678901234567890123", "Trips"};
        LandmarkStore.createLandmarkStore("Trips");
        for (int i = 0; i < badNames.length; i++) {
            try {
                LandmarkStore.createLandmarkStore(badNames[i]);
                fail(badNames[i]);
            } catch (IllegalArgumentException expected) {
            }
        }
        // Only Trips exists afterwards, so none of the rejected names created a store.
        assertEquals(1, LandmarkStore.listLandmarkStores().length);

        LandmarkStore store = LandmarkStore.getInstance("Trips");
        Landmark ok = landmark("Ok", 0, 0);
        Landmark tooLong = landmark("123456789012345678901234567890123", 0, 0);
        try {
            // An unknown category is an error when adding, unlike in queries, where it means the
            // whole store.
            store.addLandmark(ok, "Missing");
            fail("unknown category");
        } catch (IllegalArgumentException expected) {
        }
        try {
            store.addLandmark(tooLong, null);
            fail("long name");
        } catch (IllegalArgumentException expected) {
        }
        store.addLandmark(ok, null);
        // ok takes the 33-character name locally; the failed update must leave the stored name as
        // Ok.
        ok.setName(tooLong.getName());
        try {
            store.updateLandmark(ok);
            fail("long name on update");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("[Ok]", names(store.getLandmarks()).toString());

        // Each row is minLat, maxLat, minLon, maxLon: latitude below −90, min above max, latitude
        // above 90, longitude below −180, and a maximum longitude of 180, which the test expects
        // to be rejected.
        double[][] badAreas = {{-91, 0, 0, 1}, {10, 5, 0, 1}, {0, 91, 0, 1}, {0, 1, -181, 1}, {0, 1, 0, 180}};
        for (int i = 0; i < badAreas.length; i++) {
            double[] a = badAreas[i];
            try {
                store.getLandmarks(null, a[0], a[1], a[2], a[3]);
                fail("area " + i);
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
