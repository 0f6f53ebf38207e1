/*
 * Encodes an optional window in 0..127 as a presence bit followed, when the bit is set, by the
 * value; a null window writes only the cleared bit.
 */
package unnamed;

public final class OptionalWindow extends Asn1Type
{
  public Asn1Integer window;

  private void reset()
  {
    this.window = null;
  }

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    reset();
    if(input.readBit())
    {
      this.window = new Asn1Integer();
      this.window.decodeRanged(input, 0, 127);
    }
    else
    {
      this.window = null;
    }
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    output.writeBit(this.window != null);

    if(this.window != null)
    {
      this.window.encodeRanged(output, 0, 127);
    }
  }

}
