/*
 * Holds four alfa and four beta signed integers and moves them to and from a bit stream in one
 * fixed order, each limited to -128..127. decode reads all eight in that order. encode writes them
 * in the same order and throws MissingFieldException at the first field left null, so both methods
 * must keep the same order for a round trip.
 */
package unnamed;

public final class AlfaBetaSet extends Asn1Type
{
  public Asn1Integer alfa0, alfa1, alfa2, alfa3;

  public Asn1Integer beta0, beta1, beta2, beta3;

  /**
   * Clears every field, so if a decode fails part way, the fields after the failing one stay null
   * instead of keeping values from an earlier message.
   */
  private void reset()
  {
    this.alfa0 = null;
    this.alfa1 = null;
    this.alfa2 = null;
    this.alfa3 = null;
    this.beta0 = null;
    this.beta1 = null;
    this.beta2 = null;
    this.beta3 = null;
  }

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    reset();

    // Each field gets a fresh Asn1Integer, and the range given to decodeRanged must match the one
    // that encode passes to encodeRanged.
    this.alfa0 = new Asn1Integer();
    this.alfa0.decodeRanged(input, -128, 127);

    this.alfa1 = new Asn1Integer();
    this.alfa1.decodeRanged(input, -128, 127);

    this.alfa2 = new Asn1Integer();
    this.alfa2.decodeRanged(input, -128, 127);

    this.alfa3 = new Asn1Integer();
    this.alfa3.decodeRanged(input, -128, 127);

    this.beta0 = new Asn1Integer();
    this.beta0.decodeRanged(input, -128, 127);

    this.beta1 = new Asn1Integer();
    this.beta1.decodeRanged(input, -128, 127);

    this.beta2 = new Asn1Integer();
    this.beta2.decodeRanged(input, -128, 127);

    this.beta3 = new Asn1Integer();
    this.beta3.decodeRanged(input, -128, 127);
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    // Fields are checked one at a time while writing, so a null beta field is found only after all
    // four alfa values have been written.
    if(this.alfa0 != null)
    {
      this.alfa0.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("alfa0");
    }

    if(this.alfa1 != null)
    {
      this.alfa1.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("alfa1");
    }

    if(this.alfa2 != null)
    {
      this.alfa2.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("alfa2");
    }

    if(this.alfa3 != null)
    {
      this.alfa3.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("alfa3");
    }

    if(this.beta0 != null)
    {
      this.beta0.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("beta0");
    }

    if(this.beta1 != null)
    {
      this.beta1.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("beta1");
    }

    if(this.beta2 != null)
    {
      this.beta2.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("beta2");
    }

    if(this.beta3 != null)
    {
      this.beta3.encodeRanged(output, -128, 127);
    }
    else
    {
      throw new MissingFieldException("beta3");
    }
  }

}
