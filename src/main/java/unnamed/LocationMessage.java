/*
 * Encodes a message of set capabilities, a location id, optional extra information and optional
 * extension entries. Two presence bits lead, extensions first and optional info second, then the
 * two required fields, each throwing MissingFieldException when null. The trailing extension block
 * is a count minus one, a bitmap and the entries.
 */
package unnamed;

public final class LocationMessage extends Asn1Type
{
  public SetCapabilities setCapabilities;

  public CellMeasurement locationId;

  public Extensions optionalInfo;

  public ExtensionList extension;

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    // An empty list counts as absent, so count - 1 below is never negative.
    boolean extensionPresent = this.extension != null && !this.extension.items.isEmpty();
    output.writeBit(extensionPresent);
    output.writeBit(this.optionalInfo != null);
    if(setCapabilities != null)
    {
      setCapabilities.encode(output);
    }
    else
    {
      throw new MissingFieldException("sETCapabilities");
    }

    if(locationId != null)
    {
      locationId.encode(output);
    }
    else
    {
      throw new MissingFieldException("locationId");
    }

    // optionalInfo writes its own count, bitmap and entries, apart from the trailing extension
    // block.
    if(this.optionalInfo != null)
    {
      optionalInfo.encode(output);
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
