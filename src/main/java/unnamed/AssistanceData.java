package unnamed;

import java.io.IOException;

public final class AssistanceData extends Asn1Type
{

    public SignalSet headerBlock;
    public TableSection metaBlock;
    public GpsTimeMessage indexBlock;
    public KeySection dataBlock;
    public AlfaBetaSet keyBlock;
    public ErrorModel tagBlock;
    public GroupSection groupBlock;
    public TimeAcquisition footerBlock;
    public WindowList extensionBlock;

    private void clearFields()
    {
        headerBlock = null;
        metaBlock = null;
        indexBlock = null;
        dataBlock = null;
        keyBlock = null;
        tagBlock = null;
        groupBlock = null;
        footerBlock = null;
        extensionBlock = null;
    }

    public final void readFields(BitReader bitreader)
        throws DecodeException, IOException
    {
        clearFields();
        boolean flag = bitreader.readBit();
        boolean flag1 = bitreader.readBit();
        boolean flag2 = bitreader.readBit();
        boolean flag3 = bitreader.readBit();
        boolean flag4 = bitreader.readBit();
        boolean flag5 = bitreader.readBit();
        boolean flag6 = bitreader.readBit();
        boolean flag7 = bitreader.readBit();
        boolean flag8 = bitreader.readBit();
        if(flag)
        {
            headerBlock = new SignalSet();
            headerBlock.decode(bitreader);
        } else
        {
            headerBlock = null;
        }
        if(flag1)
        {
            metaBlock = new TableSection();
            metaBlock.decode(bitreader);
        } else
        {
            metaBlock = null;
        }
        if(flag2)
        {
            indexBlock = new GpsTimeMessage();
            indexBlock.read(bitreader);
        } else
        {
            indexBlock = null;
        }
        if(flag3)
        {
            dataBlock = new KeySection();
            dataBlock.decode(bitreader);
        } else
        {
            dataBlock = null;
        }
        if(flag4)
        {
            keyBlock = new AlfaBetaSet();
            keyBlock.decode(bitreader);
        } else
        {
            keyBlock = null;
        }
        if(flag5)
        {
            tagBlock = new ErrorModel();
            tagBlock.decode(bitreader);
        } else
        {
            tagBlock = null;
        }
        if(flag6)
        {
            groupBlock = new GroupSection();
            groupBlock.decode(bitreader);
        } else
        {
            groupBlock = null;
        }
        if(flag7)
        {
            footerBlock = new TimeAcquisition();
            footerBlock.decode(bitreader);
        } else
        {
            footerBlock = null;
        }
        if(flag8)
        {
            extensionBlock = new WindowList();
            extensionBlock.decode(bitreader);
        } else
        {
            extensionBlock = null;
        }
    }

    public final void writeFields(BitEncoder bitencoder)
        throws DecodeException, IOException
    {
        boolean flag = headerBlock != null;
        boolean flag1 = metaBlock != null;
        boolean flag2 = indexBlock != null;
        boolean flag3 = dataBlock != null;
        boolean flag4 = keyBlock != null;
        boolean flag5 = tagBlock != null;
        boolean flag6 = groupBlock != null;
        boolean flag7 = footerBlock != null;
        boolean flag8 = extensionBlock != null;
        bitencoder.writeBit(flag);
        bitencoder.writeBit(flag1);
        bitencoder.writeBit(flag2);
        bitencoder.writeBit(flag3);
        bitencoder.writeBit(flag4);
        bitencoder.writeBit(flag5);
        bitencoder.writeBit(flag6);
        bitencoder.writeBit(flag7);
        bitencoder.writeBit(flag8);
        if(flag)
            headerBlock.encode(bitencoder);
        if(flag1)
            metaBlock.encode(bitencoder);
        if(flag2)
            indexBlock.write(bitencoder);
        if(flag3)
            dataBlock.encode(bitencoder);
        if(flag4)
            keyBlock.encode(bitencoder);
        if(flag5)
            tagBlock.encode(bitencoder);
        if(flag6)
            groupBlock.encode(bitencoder);
        if(flag7)
            footerBlock.encode(bitencoder);
        if(flag8)
            extensionBlock.encode(bitencoder);
    }
}
