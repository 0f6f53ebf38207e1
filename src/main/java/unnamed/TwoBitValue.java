/*
 * Decodes an enumerated value from a number constrained to two values. It stores 0 or 1 and
 * rejects any other tag with UnknownChoiceException.
 */
package unnamed;

import java.io.IOException;

/**
 * Enumerated value with the two values 0 and 1.
 */
public final class TwoBitValue extends IndexedValue {

	public final void decode(BitReader buffer) throws DecodeException,
			IOException {
	    int tag = (int)buffer.readConstrainedInt(2L);
	    switch (tag) {
            case 0: { value = 0; break; }
            case 1: { value = 1; break; }
            default:
	            throw new UnknownChoiceException(tag);
	    }
	}	
}
