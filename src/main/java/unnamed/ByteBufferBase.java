package unnamed;

/**
 * A byte array that grows as bytes are added.
 * index is the position of the last byte written.
 */
public abstract class ByteBufferBase {
    /** The bytes written so far, with spare room at the end. */
    protected byte[] buffer = new byte[16];
    /** Position of the last byte written. */
    protected int index;

    /**
     * Grows the buffer so that it holds count bytes beyond the current position.
     */
    public void growBuffer(int count) {
        if (index + count > buffer.length) {
            byte[] grown = new byte[Math.max(buffer.length * 2, index + count)];
            System.arraycopy(buffer, 0, grown, 0, buffer.length);
            buffer = grown;
        }
    }
}
