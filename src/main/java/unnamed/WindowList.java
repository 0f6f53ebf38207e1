/*
 * Decodes and encodes a list of 1 to 16 windows, each in 0..63. The length comes first and sizes a
 * new array, so each decode replaces the earlier list.
 */
package unnamed;

public final class WindowList extends Asn1Type
{
  public Asn1Integer[] windows = null;

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    this.windows = new Asn1Integer[(int)(input.readConstrainedInt(1, 16))];

    for(int v = 0; v < this.windows.length; v++)
    {
      this.windows[v] = new Asn1Integer();
      this.windows[v].decodeRanged(input, 0, 63);
    }
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    output.writeBoundedLength(this.windows.length, 1, 16);

    for(int v = 0; v < this.windows.length; v++)
    {
      this.windows[v].encodeRanged(output, 0, 63);
    }
  }

}
