/*
 * Latitude/longitude box built from any two opposite corners and tested for containment. The
 * constructor orders each axis so min never exceeds max. contains compares a coordinate against
 * those bounds, with both edges counting as inside.
 */
package unnamed;

import com.pelmerel.microedition.location.Coordinates;
import com.pelmerel.microedition.location.LandmarkException;

/**
 * Bounding box.
 */
public final class BoundingBox
{
        /**
         * The minimum latitude.
         */
		private double minLatitude;
		/**
         * The maximum latitude
         */
        private double maxLatitude;
		/**
         * The minimum longitude.
         */
        private double minLongitude;
		/**
         * The maximum longitude.
         */
        private double maxLongitude;

        /**
         * Constructs a bounding box from two coordinates.
         *
         * @param coordinate1 one of the box's coordinates.
         * @param coordinate2 the opposed's box's coordinate
         */
        public BoundingBox(Coordinates coordinate1, Coordinates coordinate2) throws LandmarkException
        {
            // Corners can be given in either order: (10, 30) and (-5, 20) both yield latitude -5
            // to 10 and longitude 20 to 30. Equal values fall to the else branch with the same
            // result.
            if (coordinate1.getLatitude() < coordinate2.getLatitude())
            {
                this.minLatitude = coordinate1.getLatitude();
                this.maxLatitude = coordinate2.getLatitude();
            }
            else
            {
                this.minLatitude = coordinate2.getLatitude();
                this.maxLatitude = coordinate1.getLatitude();
            }

            if (coordinate1.getLongitude() < coordinate2.getLongitude())
            {
                this.minLongitude = coordinate1.getLongitude();
                this.maxLongitude = coordinate2.getLongitude();
            }
            else
            {
                this.minLongitude = coordinate2.getLongitude();
                this.maxLongitude = coordinate1.getLongitude();
            }
        }

        /**
         * Determines if a coordinated lies within the box's boundaries.
         *
         * @param coordinate the coordinate that should be tested
         * @return true if the coordinate lies within the bounding box
         */
        public final boolean contains(Coordinates coordinate)
        {
            // A null coordinate counts as outside rather than raising an error.
            if (coordinate == null)
                return false;

            double latitude = coordinate.getLatitude();

            // Latitude is checked first, so the longitude is read only for points inside the
            // latitude band. With the box above, latitude 10 passes.
            if (latitude < this.minLatitude || latitude > this.maxLatitude)
                return false;

            double longitude = coordinate.getLongitude();

            if (this.minLongitude > this.maxLongitude)
            {
                if (longitude < this.minLongitude || longitude > this.maxLongitude)
                    return false;
            }
            else if (longitude > this.maxLongitude || longitude < this.minLongitude)
                return false;

            // A point at (0, 25) reaches here, while (0, 31) fails the longitude test.
            return true;
        }  
}
