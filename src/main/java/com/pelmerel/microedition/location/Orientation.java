package com.pelmerel.microedition.location;

/** This class provides information about the orientation of the device.
 * An object of this class is immutable.
 */
public class Orientation {


    private float compassAzimuth; // [0,360)
    private boolean orientationMagnetic;
    private float pitch; // NaN or [-90,90]
    private float roll; // NaN or [-180, 180)

    /** Create an orientation object.
     * Values are specified with
     * angle units of degrees.
     *
     * <ul>
     * <li><code>compassAzimuth</code> must be within [0,360).</li>
     * <li><code>pitch</code> must be within [-90,90] or NaN.</li>
     * <li><code>roll</code> must be within [-180,180) or NaN.</li>
     * </ul>
     *
     * @param compassAzimuth The compass azimuth as specified above.
     * @param orientationMagnetic Indicates if compass azimuth is magnetic.
     * @param pitch The pitch in degrees as specified above.
     * @param roll The roll in degrees as specified above.
     *
     * @throws IllegalArgumentException
     *             if any of the angles are outside of their ranges.
     *
     */
    public Orientation(float compassAzimuth, boolean orientationMagnetic,
            float pitch, float roll) {

        if ((compassAzimuth < 0) || (compassAzimuth >= 360.0)) {
            throw new IllegalArgumentException("Azimuth out of range [0.0, 360.0): " + compassAzimuth);
        }
        if ((pitch < -90.0) || ((pitch > 90.0) && !Float.isNaN(pitch))) {
            throw new IllegalArgumentException("Pitch out of range [-90.0,90.0]: " + pitch);
        }
        if ((roll < -180.0) || ((roll >= 180.0) && !Float.isNaN(roll))) {
            throw new IllegalArgumentException("Roll out of range [-180.0, 180): " + roll);
        }

        this.compassAzimuth = compassAzimuth;
        this.orientationMagnetic = orientationMagnetic;
        this.pitch = pitch;
        this.roll = roll;
    }

    /** @return the compass azimuth in degrees
     */
    public float getCompassAzimuth() {
        return (this.compassAzimuth);
    }

    /** @return boolean returns true if compass azimuth is magnetic, false if true
     * north
     */
    public boolean isOrientationMagnetic() {
        return (this.orientationMagnetic);
    }

    /**
     * @return the pitch in degrees or Float.NaN if pitch is unavailable
     */
    public float getPitch() {
        return (this.pitch);
    }

    /**
     * @return the roll in degrees or Float.NaN if roll is unavailable
     */
    public float getRoll() {
        return (this.roll);
    }

    /**
     * Orientation is not supported; this method always throws.
     *
     * @throws LocationException always, since orientation is not supported
     */
    public static Orientation getOrientation() throws LocationException {
        throw new LocationException("Orientation not supported.");
    }
}
