/*
 * Encodes and decodes an enumerated error reason preceded by an extension bit. Values in the
 * listed set travel as an index read and written with bound 19, and other values travel as a small
 * number after a set bit. Indexes 0 to 16 stand for the same values, while indexes 17 and 18 stand
 * for 100 and 101, so index and value differ only there.
 */
package unnamed;

public final class LocErrorReason extends IndexedValue
{
  public LocErrorReason()
  {
    super();
  }

  public LocErrorReason(int value)
    {
      super(value);
    }

  public final void decode(BitReader input)
    throws DecodeException, java.io.IOException
  {
    // A set first bit means the value lies outside the listed set and is taken as read, without
    // any mapping.
    if (input.readBit())
    {
      value = (int)input.readSmallNumber();
    }
    else
    {
      int idx;
      // Values 17 to 99 can only arrive through the extension bit, since indexes 17 and 18 become
      // 100 and 101; any index past 18 throws UnknownChoiceException.
      switch(idx = (int)input.readConstrainedInt(19))
      {
        case 0:
          this.value = 0;
          break;

        case 1:
          this.value = 1;
          break;

        case 2:
          this.value = 2;
          break;

        case 3:
          this.value = 3;
          break;

        case 4:
          this.value = 4;
          break;

        case 5:
          this.value = 5;
          break;

        case 6:
          this.value = 6;
          break;

        case 7:
          this.value = 7;
          break;

        case 8:
          this.value = 8;
          break;

        case 9:
          this.value = 9;
          break;

        case 10:
          this.value = 10;
          break;

        case 11:
          this.value = 11;
          break;

        case 12:
          this.value = 12;
          break;

        case 13:
          this.value = 13;
          break;

        case 14:
          this.value = 14;
          break;

        case 15:
          this.value = 15;
          break;

        case 16:
          this.value = 16;
          break;

        case 17:
          this.value = 100;
          break;

        case 18:
          this.value = 101;
          break;

        default:
          throw new UnknownChoiceException(idx);
      }
    }
  }

  public final void encode(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    int idx;
    // Stays false for the 19 listed values, which go out as an index.
    boolean isExtended = false;
    switch(this.value)
    {
      case 0:
        idx = 0;
        break;

      case 1:
        idx = 1;
        break;

      case 2:
        idx = 2;
        break;

      case 3:
        idx = 3;
        break;

      case 4:
        idx = 4;
        break;

      case 5:
        idx = 5;
        break;

      case 6:
        idx = 6;
        break;

      case 7:
        idx = 7;
        break;

      case 8:
        idx = 8;
        break;

      case 9:
        idx = 9;
        break;

      case 10:
        idx = 10;
        break;

      case 11:
        idx = 11;
        break;

      case 12:
        idx = 12;
        break;

      case 13:
        idx = 13;
        break;

      case 14:
        idx = 14;
        break;

      case 15:
        idx = 15;
        break;

      case 16:
        idx = 16;
        break;

      case 100:
        idx = 17;
        break;

      case 101:
        idx = 18;
        break;

      // Any other value, such as 17 or 50, goes out as itself after a set bit, and decode returns
      // it unchanged.
      default:
        idx = this.value;
        isExtended = true;
        break;
    }

    // The extension bit comes first to match decode's leading readBit.
    output.writeBit(isExtended);
    if(isExtended)
    {
      output.writeSmallNumber(idx);
    }
    else
    {
      // For example, value 100 is written as bit 0 followed by index 17 with bound 19.
      output.writeConstrainedInt(idx, 19);
    }
  }

}
