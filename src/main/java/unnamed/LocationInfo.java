/*
 * Carries an error reason, an optional integer and optional extension entries. encode and decode
 * both begin with two presence bits, extensions first and the secondary value second, then the
 * reason and the secondary value if present. The extension block is the entry count minus one, one
 * presence bit per entry, then the present entries; decode aligns after it.
 */
package unnamed;

import java.io.IOException;
import java.util.BitSet;

public final class LocationInfo extends Asn1Type {
	public LocErrorReason locErrorReason;
	public Asn1Integer secondaryValue;
	public ExtensionList extensions;

	/**
	 * Empty constructor for ASN.1 decode path.
	 * Fields are set in decode().
	 */
	public LocationInfo() {
		// No-op — fields initialized in decode()
	}

	/**
	 * Only the reason is set, so encode writes two zero presence bits and nothing after the
	 * reason.
	 */
	public LocationInfo(int value) {
		this.locErrorReason = new LocErrorReason(value);
	}

	private void clearFields() {
		this.locErrorReason = null;
		this.secondaryValue = null;
		this.extensions = null;
	}

	public final void decode(BitReader buffer) throws DecodeException,
			IOException {
		// Clearing first means a reused object keeps nothing from an earlier decode, such as old
		// extensions when the new presence bit is zero.
		clearFields();
		boolean hasExtensions = buffer.readBit();
		boolean hasSecondaryValue = buffer.readBit();
		this.locErrorReason = new LocErrorReason();
		this.locErrorReason.decode(buffer);
		if (hasSecondaryValue) {
			this.secondaryValue = new Asn1Integer();
			this.secondaryValue.decode(buffer);
		} else {
			this.secondaryValue = null;
		}
		if (hasExtensions) {
			// The count is sent minus one, so a read of 0 means one entry; bitCount is 0 or less
			// only for a negative read or an overflow at Integer.MAX_VALUE, and those are
			// rejected.
			int bitCount = buffer.readSmallNumber() + 1;
			if (bitCount <= 0) {
				throw new ValueRangeException("extensionCount", Integer.toString(bitCount));
			}
			// Every presence bit is read before any entry, matching the bitmap encode writes ahead
			// of the entries.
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
						// Each position gets a call, decoded when its bit is set and given null
						// otherwise; bits 1, 0, 1 decode entries 0 and 2 and set null at index 1.
						this.extensions.decodeEntry(buffer, true, extensionFieldIndex++);
					} else {
						this.extensions.setEntry(null, extensionFieldIndex++);
					}
				}
			}
			// Alignment happens only after an extension block; without extensions nothing is
			// aligned here.
			buffer.align();
		}
	}

	public final void encode(BitEncoder encoder) throws DecodeException,
			IOException {
		// An empty list counts as absent, so the count written below is at least 1 minus 1, never
		// negative.
		boolean extensionsPresent = this.extensions != null
				&& !this.extensions.items.isEmpty();
		encoder.writeBit(extensionsPresent);
		encoder.writeBit(this.secondaryValue != null);
		if (this.locErrorReason != null) {
			this.locErrorReason.encode(encoder);
			if (this.secondaryValue != null) {
				this.secondaryValue.encode(encoder);
			}
			if (extensionsPresent) {
				int extCount = 0;
				if (this.extensions != null) {
					extCount += this.extensions.items.size();
				}
				encoder.writeSmallNumber(extCount - 1);
				if (this.extensions != null && this.extensions.items.size() > 0) {
					this.extensions.encodeBitmap(encoder);
				}
				if (this.extensions != null && this.extensions.items.size() > 0) {
					this.extensions.encodeEntries(encoder);
				}
			}
		} else {
			// By this point both presence bits are already in the encoder.
			throw new MissingFieldException("locErrorReason");
		}
	}
}
