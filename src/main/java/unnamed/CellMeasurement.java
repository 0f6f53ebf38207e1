/*
 * Encodes the measurement of a cell: its id in 0 to 65535, then its measured levels.
 */
package unnamed;

import java.io.IOException;

public final class CellMeasurement extends Asn1Type {
    public Asn1Integer cellId;
    public WindowArray14 levels;

    public final void encode(BitEncoder bitEncoder) throws DecodeException, IOException {
        if (this.cellId != null) {
            this.cellId.encodeRanged(bitEncoder, 0L, 65535L);
        } else {
            throw new MissingFieldException("cellId");
        }
        if (this.levels != null) {
            this.levels.encode(bitEncoder);
        } else {
            throw new MissingFieldException("levels");
        }
    }
}
