/*
 * Maps value 0 or 1 to and from a constrained integer with two choices. Any other index read, or
 * any other value on encode, throws UnknownChoiceException.
 */
package unnamed;

public final class TwoStateEnum extends IndexedValue
{
  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    int idx;
    switch(idx = (int)input.readConstrainedInt(2))
    {
      case 0:
        this.value = 0;
        break;

      case 1:
        this.value = 1;
        break;

      default:
        throw new UnknownChoiceException(idx);
    }
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    int idx;
    switch(this.value)
    {
      case 0:
        idx = 0;
        break;

      case 1:
        idx = 1;
        break;

      default:
        throw new UnknownChoiceException(value);
    }

    // The index equals the value, so value 1 is written as index 1.
    output.writeConstrainedInt(idx, 2);
  }

}
