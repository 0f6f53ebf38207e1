package unnamed;

/**
 * Fixed-size circular buffer of objects.
 * Thread-safe — methods are synchronized.
 */
public final class RingBuffer {
    private Object[] buffer;     // circular array of entries
    private byte writeIndex;  // write position
    private byte readIndex;   // read position
    private byte capacity;    // total buffer capacity
    public byte count;        // current number of items

    public RingBuffer(byte capacity) {
        this.buffer = new Object[capacity];
        this.capacity = capacity;
        this.writeIndex = 0;
        this.count = 0;
        this.readIndex = 0;
    }



    /**
     * Adds an object to the ring buffer.
     * Overwrites oldest entry when full.
     */
    public synchronized final void put(Object value) {
        if (writeIndex >= capacity) {
            writeIndex = 0;
        }
        buffer[writeIndex] = value;
        ++writeIndex;
        ++count;
        if (count > capacity) {
            count = capacity;
        }
    }

    /**
     * Removes and returns the oldest object from the buffer.
     * Returns null if the buffer is empty.
     */
    public synchronized final Object take() {
        Object result = null;
        if (count == 0) {
            // buffer is empty
        } else {
            if (count == capacity) {
                readIndex = writeIndex;
            }
            if (readIndex == capacity) {
                readIndex = 0;
            }
            result = buffer[readIndex];
            ++readIndex;
            --count;
        }
        return result;
    }
}
