/*
 * Encodes three optional parts as three presence bits followed by each present part, in that
 * order; the integer part is written with the range 0 to 127.
 */
package unnamed;

import java.io.IOException;

public final class ItemElement extends Asn1Type
{

    public ModeSpecificMessage primaryPart;
    public Asn1Integer secondaryPart;
    public ArrayRecord extraPart;

    public final void writeFields(BitEncoder bitEncoder)
        throws DecodeException, IOException
    {
        boolean hasPrimaryPart = primaryPart != null;
        boolean hasSecondaryPart = secondaryPart != null;
        boolean hasExtraPart = extraPart != null;
        bitEncoder.writeBit(hasPrimaryPart);
        bitEncoder.writeBit(hasSecondaryPart);
        bitEncoder.writeBit(hasExtraPart);
        if(hasPrimaryPart)
            primaryPart.writeTo(bitEncoder);
        if(hasSecondaryPart)
            secondaryPart.encodeRanged(bitEncoder, 0L, 127L);
        if(hasExtraPart)
            extraPart.writeTo(bitEncoder);
    }
}
