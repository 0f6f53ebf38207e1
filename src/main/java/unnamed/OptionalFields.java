/*
 * Decodes a record whose satellite part is always present, while velocity, time and a 128-bit GNSS
 * bit string are optional, followed by an optional extension block. Four presence bits come first
 * (extensions, velocity, time, GNSS), then the fields in that same order, with the extensions
 * last.
 */
package unnamed;

import java.io.IOException;
import java.util.BitSet;

public final class OptionalFields extends Asn1Type {
	public SatelliteInfo satelliteInfo;
	public VelocityInfo velocityInfo;
	public IndexedChoice timeInfo;
	public Asn1BitString gnssInfo;
	public ExtensionList extensions;

	private void clearFields() {
		this.satelliteInfo = null;
		this.velocityInfo = null;
		this.timeInfo = null;
		this.gnssInfo = null;
		this.extensions = null;
	}

	public final void decode(BitReader buffer) throws DecodeException,
			IOException {
		clearFields();
		boolean hasExtensions = buffer.readBit();
		boolean hasVelocityInfo = buffer.readBit();
		boolean hasTimeInfo = buffer.readBit();
		boolean hasGnssInfo = buffer.readBit();
		this.satelliteInfo = new SatelliteInfo();
		this.satelliteInfo.decode(buffer);
		if (hasVelocityInfo) {
			this.velocityInfo = new VelocityInfo();
			this.velocityInfo.decode(buffer);
		} else {
			this.velocityInfo = null;
		}
		if (hasTimeInfo) {
			this.timeInfo = new IndexedChoice();
			this.timeInfo.decode(buffer);
		} else {
			this.timeInfo = null;
		}
		if (hasGnssInfo) {
			this.gnssInfo = new Asn1BitString();
			this.gnssInfo.decode(buffer, 128L, 128L);
		} else {
			this.gnssInfo = null;
		}
		if (hasExtensions) {
			// The count is sent minus one, so a count field of 2 means three extensions. A result
			// below one is rejected.
			int bitCount = buffer.readSmallNumber() + 1;
			if (bitCount <= 0) {
				throw new ValueRangeException("extensionCount", Integer.toString(bitCount));
			}
			BitSet optionalBits = new BitSet();
			int i = 0;
			while (i < bitCount) {
				optionalBits.set(i++, buffer.readBit());
			}
			int extensionFieldIndex = 0;
			int i2 = 0;
			if (i2 < bitCount) {
				this.extensions = new ExtensionList();
				for (; i2 < bitCount; i2++) {
					if (optionalBits.get(i2)) {
						this.extensions.decodeEntry(buffer, true, extensionFieldIndex++);
					} else {
						// Absent extensions still take a null slot, so entry positions match bit
						// positions. For example, bits 1,0,1 give entries at 0 and 2, with slot 1
						// null.
						this.extensions.setEntry(null, extensionFieldIndex++);
					}
				}
			}
			buffer.align();
		}
	}
}
