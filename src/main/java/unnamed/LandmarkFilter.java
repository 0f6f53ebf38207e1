package unnamed;

/**
 * Conditions a landmark must meet to be returned by a query.
 * A null field matches every landmark.
 */
public final class LandmarkFilter {
    public String name;               // exact landmark name
    public BoundingBox boundingBox;   // area holding the coordinates
}
