/*
 * Decodes and encodes a reference made of a number bounded to 0–7 followed by a ComponentInfo.
 * Both methods handle the fields in that same order, so what encode writes is what decode reads.
 */
package unnamed;

import java.io.IOException;

public final class Reference extends Asn1Type {
	public Asn1Integer referenceNumber; // 0-7
	public ComponentInfo component;

	private void clearFields() {
		this.referenceNumber = null;
		this.component = null;
	}

	public final void decode(BitReader buffer) throws DecodeException,
			IOException {
		// Clearing first means a decode that fails partway leaves no component from an earlier
		// decode.
		clearFields();
		this.referenceNumber = new Asn1Integer();
		this.referenceNumber.decodeRanged(buffer, 0L, 7L);
		this.component = new ComponentInfo();
		this.component.decode(buffer);
	}

	public final void encode(BitEncoder encoder) throws DecodeException,
			IOException {
		// referenceNumber is checked first, so when both fields are null the exception names
		// referenceNumber.
		if (this.referenceNumber != null) {
			this.referenceNumber.encodeRanged(encoder, 0L, 7L);
			if (this.component != null) {
				this.component.encode(encoder);
			} else {
				throw new MissingFieldException("component");
			}
		} else {
			throw new MissingFieldException("referenceNumber");
		}
	}
}
