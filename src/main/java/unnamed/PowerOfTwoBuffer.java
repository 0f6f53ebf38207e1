/*
 * Holds a minimum size and that size rounded up to a power of two, and leaves value encoding and
 * decoding to subclasses.
 */
package unnamed;

public abstract class PowerOfTwoBuffer {
	public int size;
	public int minSize;

	public PowerOfTwoBuffer(int minSize) {
		this.minSize = Asn1Integer.lengthOf(minSize);
		this.size = 1;

		// smallest power of two not below the minimum size
		while (this.minSize > this.size) {
			// A stored minSize of 5 gives size 8, and 0 or 1 leaves size at 1.
			this.size <<= 1;
		}
	}

	public abstract int encodeValue(int value) throws ConstraintException;

	public abstract int decodeValue(int value) throws ConstraintException;

	public final int getSize(boolean encoding) {
		if (encoding) {
			return this.size;
		} else {
			return this.minSize;
		}
	}
}
