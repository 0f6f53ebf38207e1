/*
 * The invalid Location a provider hands out when no fix came in time. It keeps the coordinates
 * (null) and the positioning method; speed, course and the extra information are not kept, as no
 * caller reads them.
 */
package unnamed;

import com.pelmerel.microedition.location.Location;
import com.pelmerel.microedition.location.QualifiedCoordinates;

public final class FallbackLocation extends Location
{
    public FallbackLocation(QualifiedCoordinates coordinates, float speed, float course, int locationMethod, String extraInfoType, String extraInfo)
    {
        super(coordinates, 0L, locationMethod);
        valid = false;
    }
}
