/*
 * Reads and writes two bounded integers in a fixed order: doppler1 in 0..63, then
 * dopplerUncertainty in 0..7. Both are required when encoding.
 */
package unnamed;

import java.io.IOException;

public final class DopplerInfo extends Asn1Type {
	public Asn1Integer doppler1; // 0-63
	public Asn1Integer dopplerUncertainty; // 0-7



	private void clearFields() {
		this.doppler1 = null;
		this.dopplerUncertainty = null;
	}

	public final void decode(BitReader buffer) throws DecodeException,
			IOException {
		// Earlier values are dropped first, so a reused object keeps no fields from a previous
		// decode.
		clearFields();
		this.doppler1 = new Asn1Integer();
		this.doppler1.decodeRanged(buffer, 0L, 63L);
		this.dopplerUncertainty = new Asn1Integer();
		this.dopplerUncertainty.decodeRanged(buffer, 0L, 7L);
	}

	public final void encode(BitEncoder encoder) throws DecodeException,
			IOException {
		if (this.doppler1 != null) {
			this.doppler1.encodeRanged(encoder, 0L, 63L);
			if (this.dopplerUncertainty != null) {
				this.dopplerUncertainty.encodeRanged(encoder, 0L, 7L);
			} else {
				throw new MissingFieldException("dopplerUncertainty");
			}
		} else {
			throw new MissingFieldException("doppler1");
		}
	}
}
