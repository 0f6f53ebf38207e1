package unnamed;

import java.io.IOException;

public final class ItemElement extends Asn1Type
{

    public ModeSpecificMessage primaryPart;
    public Asn1Integer secondaryPart;
    public ArrayRecord extraPart;

    public final void writeFields(BitEncoder bitencoder)
        throws DecodeException, IOException
    {
        boolean flag = primaryPart != null;
        boolean flag1 = secondaryPart != null;
        boolean flag2 = extraPart != null;
        bitencoder.writeBit(flag);
        bitencoder.writeBit(flag1);
        bitencoder.writeBit(flag2);
        if(flag)
            primaryPart.writeTo(bitencoder);
        if(flag1)
            secondaryPart.encodeRanged(bitencoder, 0L, 127L);
        if(flag2)
            extraPart.writeTo(bitencoder);
    }
}
