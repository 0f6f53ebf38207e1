/*
 * Encodes between 1 and 14 window values, each in 0..127, after a bounded length; windows and each
 * of its elements must be non-null.
 */
package unnamed;

public final class WindowArray14 extends Asn1Type
{
  public Asn1Integer[] windows = null;

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    output.writeBoundedLength(this.windows.length, 1, 14);

    for(int v = 0; v < this.windows.length; v++)
    {
      this.windows[v].encodeRanged(output, 0, 127);
    }
  }

}
