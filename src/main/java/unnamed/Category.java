package unnamed;

/**
 * A named group of landmarks, held as the record ids of its landmarks.
 */
public final class Category {
    public int recordId;        // record of this category in its CategoryStore
    public String name;
    public int[] landmarkIds;

    public Category(int recordId, String name, int[] landmarkIds) {
        this.recordId = recordId;
        this.name = name;
        this.landmarkIds = landmarkIds;
    }

    public boolean containsLandmark(int id) {
        for (int i = 0; i < landmarkIds.length; i++) {
            if (landmarkIds[i] == id) {
                return true;
            }
        }
        return false;
    }
}
