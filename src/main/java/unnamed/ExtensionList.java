package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * The extensions of a type that the type does not know, kept as the open types they arrive in
 * (ByteArrayValue, or null where absent) so that they are written back as read.
 */
public final class ExtensionList {
    public Vector items = new Vector();

    /**
     * Reads the open type of the extension at index; openType is true at every caller.
     */
    public final void decodeEntry(BitReader input, boolean openType, int index) {
        ByteArrayValue entry = new ByteArrayValue();
        entry.decode(input);
        setEntry(entry, index);
    }

    public final void setEntry(Object entry, int index) {
        if (items.size() <= index) {
            items.setSize(index + 1);
        }
        items.setElementAt(entry, index);
    }

    /**
     * Writes one presence bit per extension.
     */
    public final void encodeBitmap(BitEncoder output) {
        for (int i = 0; i < items.size(); i++) {
            output.writeBit(items.elementAt(i) != null);
        }
    }

    /**
     * Writes the open type of each present extension.
     */
    public final void encodeEntries(BitEncoder output) throws DecodeException, IOException {
        for (int i = 0; i < items.size(); i++) {
            ByteArrayValue entry = (ByteArrayValue)items.elementAt(i);
            if (entry != null) {
                entry.encode(output);
            }
        }
    }
}
