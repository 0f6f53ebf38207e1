/*
 * Encodes and decodes a position report: a reference frame in 0..65535, an optional time of day in
 * 0..14399999, a two-state fix type, and a position estimate of 1 to 20 octets. The time-of-day
 * presence bit comes before refFrame in both directions. encode throws MissingFieldException at
 * the first required field left null.
 */
package unnamed;

public final class PositionReport extends Asn1Type
{
  public Asn1Integer refFrame;

  public Asn1Integer timeOfDay;

  public TwoStateEnum fixType;

  public OctetString posEstimate;

  private void reset()
  {
    this.refFrame = null;
    this.timeOfDay = null;
    this.fixType = null;
    this.posEstimate = null;
  }

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    reset();

    // This bit belongs to timeOfDay, even though refFrame is decoded first.
    boolean optionalFieldPresent = input.readBit();
    this.refFrame = new Asn1Integer();
    this.refFrame.decodeRanged(input, 0, 65535);
    if(optionalFieldPresent)
    {
      this.timeOfDay = new Asn1Integer();
      this.timeOfDay.decodeRanged(input, 0, 14399999);
    }
    else
    {
      this.timeOfDay = null;
    }

    this.fixType = new TwoStateEnum();
    this.fixType.decode(input);
    this.posEstimate = new OctetString();
    this.posEstimate.decode(input, 1, 20);
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    output.writeBit(this.timeOfDay != null);
    if(this.refFrame != null)
    {
      this.refFrame.encodeRanged(output, 0, 65535);
    }
    else
    {
      throw new MissingFieldException("refFrame");
    }

    if(this.timeOfDay != null)
    {
      this.timeOfDay.encodeRanged(output, 0, 14399999);
    }

    if(this.fixType != null)
    {
      this.fixType.encode(output);
    }
    else
    {
      throw new MissingFieldException("fixType");
    }

    if(this.posEstimate != null)
    {
      this.posEstimate.encode(output, 1, 20);
    }
    else
    {
      throw new MissingFieldException("posEstimate");
    }
  }

}
