/*
 * Encodes and decodes an optional Reference plus optional extension entries. Two leading bits come
 * first, the extension flag and then the reference flag, and decode and encode must keep that
 * order; a null reference is written as a cleared bit, not as an error. Flagged extensions are
 * sent as the count minus one, one presence bit per slot, then the present entries, with absent
 * slots kept as null.
 */
package unnamed;

public final class OptionalReference extends Asn1Type
{
  public Reference reference;

  public ExtensionList extension;

  private void reset()
  {
    this.reference = null;
    this.extension = null;
  }

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    reset();

    boolean extensionPresent = input.readBit();
    if(input.readBit())
    {
      this.reference = new Reference();
      this.reference.decode(input);
    }
    else
    {
      this.reference = null;
    }

    if(extensionPresent)
    {
      byte[] presence = new byte[(int)(input.readSmallNumber()) + 1];
      for(int t = 0; t < presence.length; t++)
      {
        presence[t] = (input.readBit() ? (byte)1 : 0);
      }

      int slot = 0;
      int item;
      if(slot < presence.length)
      {
        this.extension = new ExtensionList();
        item = 0;
        for(; slot < presence.length; slot++)
        {
          if(presence[slot] != 0)
          {
            this.extension.decodeEntry(input, true, item++);
          }
          else
          {
            this.extension.setEntry(null, item++);
          }
        }
      }
      input.align();
    }
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    // Extensions are flagged only for a non-null, non-empty list, because an empty list cannot be
    // sent as the count minus one.
    boolean extensionPresent = this.extension != null && !this.extension.items.isEmpty();
    output.writeBit(extensionPresent);
    output.writeBit(this.reference != null);
    if(this.reference != null)
    {
      this.reference.encode(output);
    }

    if(extensionPresent)
    {
      int count = 0;
      if(this.extension != null) count += this.extension.items.size();
      output.writeSmallNumber(count - 1);
      if(this.extension != null && this.extension.items.size() > 0)
      {
        this.extension.encodeBitmap(output);
      }

      if(this.extension != null && this.extension.items.size() > 0)
      {
        this.extension.encodeEntries(output);
      }

    }
  }

}
