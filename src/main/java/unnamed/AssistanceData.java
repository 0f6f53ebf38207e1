/*
 * Encodes and decodes a record of nine optional parts as a block of presence bits followed by the
 * body of each present part. readFields reads all nine bits first, then decodes each flagged part;
 * writeFields derives the bits from which fields are non-null and writes them in the same way.
 * Both methods use the same fixed field order, and a stream only reads back correctly if that
 * order stays identical in each. The gpsTime part goes through read and write, while every other
 * part uses decode and encode.
 */
package unnamed;

import java.io.IOException;

public final class AssistanceData extends Asn1Type
{

    /**
     * Field order here is the bit order and body order used by both methods; a null field means
     * the part is absent.
     */
    public SignalSet signalSet;
    public TableSection tableSection;
    public GpsTimeMessage gpsTime;
    public KeySection keySection;
    public AlfaBetaSet alfaBetaSet;
    public ErrorModel errorModel;
    public GroupSection groupSection;
    public TimeAcquisition timeAcquisition;
    public WindowList windowList;

    /**
     * Run before decoding, so if a part's decode throws partway through, the parts after it are
     * left null instead of keeping values from an earlier decode.
     */
    private void clearFields()
    {
        signalSet = null;
        tableSection = null;
        gpsTime = null;
        keySection = null;
        alfaBetaSet = null;
        errorModel = null;
        groupSection = null;
        timeAcquisition = null;
        windowList = null;
    }

    public final void readFields(BitReader bitReader)
        throws DecodeException, IOException
    {
        clearFields();
        // All nine presence bits come before any body. For example, bits 1,0,1,0,0,0,0,0,0 mean
        // the signalSet body follows at once, then the gpsTime body, and nothing else.
        boolean hasSignalSet = bitReader.readBit();
        boolean hasTableSection = bitReader.readBit();
        boolean hasGpsTime = bitReader.readBit();
        boolean hasKeySection = bitReader.readBit();
        boolean hasAlfaBetaSet = bitReader.readBit();
        boolean hasErrorModel = bitReader.readBit();
        boolean hasGroupSection = bitReader.readBit();
        boolean hasTimeAcquisition = bitReader.readBit();
        boolean hasWindowList = bitReader.readBit();
        if(hasSignalSet)
        {
            signalSet = new SignalSet();
            signalSet.decode(bitReader);
        } else
        {
            signalSet = null;
        }
        if(hasTableSection)
        {
            tableSection = new TableSection();
            tableSection.decode(bitReader);
        } else
        {
            tableSection = null;
        }
        if(hasGpsTime)
        {
            // The time part is read through read rather than decode, matching the write call in
            // writeFields.
            gpsTime = new GpsTimeMessage();
            gpsTime.read(bitReader);
        } else
        {
            gpsTime = null;
        }
        if(hasKeySection)
        {
            keySection = new KeySection();
            keySection.decode(bitReader);
        } else
        {
            keySection = null;
        }
        if(hasAlfaBetaSet)
        {
            alfaBetaSet = new AlfaBetaSet();
            alfaBetaSet.decode(bitReader);
        } else
        {
            alfaBetaSet = null;
        }
        if(hasErrorModel)
        {
            errorModel = new ErrorModel();
            errorModel.decode(bitReader);
        } else
        {
            errorModel = null;
        }
        if(hasGroupSection)
        {
            groupSection = new GroupSection();
            groupSection.decode(bitReader);
        } else
        {
            groupSection = null;
        }
        if(hasTimeAcquisition)
        {
            timeAcquisition = new TimeAcquisition();
            timeAcquisition.decode(bitReader);
        } else
        {
            timeAcquisition = null;
        }
        if(hasWindowList)
        {
            windowList = new WindowList();
            windowList.decode(bitReader);
        } else
        {
            windowList = null;
        }
    }

    public final void writeFields(BitEncoder bitEncoder)
        throws DecodeException, IOException
    {
        // Presence depends only on nullness, so setting a field to null drops that part from the
        // output.
        boolean hasSignalSet = signalSet != null;
        boolean hasTableSection = tableSection != null;
        boolean hasGpsTime = gpsTime != null;
        boolean hasKeySection = keySection != null;
        boolean hasAlfaBetaSet = alfaBetaSet != null;
        boolean hasErrorModel = errorModel != null;
        boolean hasGroupSection = groupSection != null;
        boolean hasTimeAcquisition = timeAcquisition != null;
        boolean hasWindowList = windowList != null;
        // Every bit is written before any body, mirroring the layout readFields expects.
        bitEncoder.writeBit(hasSignalSet);
        bitEncoder.writeBit(hasTableSection);
        bitEncoder.writeBit(hasGpsTime);
        bitEncoder.writeBit(hasKeySection);
        bitEncoder.writeBit(hasAlfaBetaSet);
        bitEncoder.writeBit(hasErrorModel);
        bitEncoder.writeBit(hasGroupSection);
        bitEncoder.writeBit(hasTimeAcquisition);
        bitEncoder.writeBit(hasWindowList);
        // Bodies are written in the same order as the bits, so each body lines up with its flag
        // when read back.
        if(hasSignalSet)
            signalSet.encode(bitEncoder);
        if(hasTableSection)
            tableSection.encode(bitEncoder);
        if(hasGpsTime)
            gpsTime.write(bitEncoder);
        if(hasKeySection)
            keySection.encode(bitEncoder);
        if(hasAlfaBetaSet)
            alfaBetaSet.encode(bitEncoder);
        if(hasErrorModel)
            errorModel.encode(bitEncoder);
        if(hasGroupSection)
            groupSection.encode(bitEncoder);
        if(hasTimeAcquisition)
            timeAcquisition.encode(bitEncoder);
        if(hasWindowList)
            windowList.encode(bitEncoder);
    }
}
