/*
 * Reads a velocity: its horizontal speed and bearing.
 */
package unnamed;

import java.io.IOException;

public final class VelocityInfo extends Asn1Type {
    public HorizontalSpeedMessage horizontal;

    public final void decode(BitReader bitReader) throws DecodeException, IOException {
        this.horizontal = new HorizontalSpeedMessage();
        this.horizontal.readFrom(bitReader);
    }
}
