/*
 * Stores a bit string as a length in bits plus a byte array, and encodes or decodes it within size
 * bounds. When the upper bound is below 65536, the length is one constrained integer followed, if
 * nonzero, by the bits; otherwise the length goes out in fragments through readFragments and
 * writeFragments. allocateBits and resizeBits keep bits big enough for bitLength, rounded up to
 * whole bytes, and equals compares lengths and then those bytes.
 */
package unnamed;

public final class Asn1BitString extends Asn1Type
{
  static private FixedBits firstPad = new FixedBits((short)0, (short)0, 3);

  public transient int bitLength = 0;

  public transient byte[] bits = null;

  private void readFragments(BitReader input)
    throws DecodeException, java.io.IOException
  {
    int offset = 0;
    // Each pass reads one fragment length; a length of zero or less ends the loop, and a fragment
    // under 16384 bits is the last one.
    for(int sublen = -1, length = 0; true; length += sublen)
    {
      if((sublen = (int)input.readFragmentLength()) <= 0) break;
      input.align();
      if(length == 0)
      {
        // The first fragment allocates the array, and later fragments grow it while keeping the
        // bytes already read.
        allocateBits(length + sublen);
      }
      else
      {
        resizeBits(length + sublen);
      }

      input.readOctetString(this.bits, offset, sublen);
      if(sublen >= 16384)
      {
        offset += sublen / 8;
      }

      if(sublen < 16384)
      {
        break;
      }
    }
  }

  public final void decode(BitReader input, long minBits, long maxBits)
    throws DecodeException, java.io.IOException
  {
    if(maxBits < 65536)
    {
      this.bitLength = (int)(input.readConstrainedInt(minBits, maxBits));
    }
    else
    {
      readFragments(input);
      return;
    }

    if(this.bitLength > 0)
    {
      // Alignment is skipped only for a fixed size of at most 16 bits: bounds 8..8 read unaligned,
      // while bounds 8..9 align first.
      if(minBits != maxBits || maxBits > 16)
      {
        input.align();
      }

      allocateBits(this.bitLength);
      input.readOctetString(this.bits, 0, this.bitLength);
    }
  }

  private void writeFragments(BitEncoder output)
    throws DecodeException, java.io.IOException
  {
    for(int remaining = this.bitLength, offset = 0, sublen = -1; true; )
    {
      if((sublen = (int)output.writeLength(remaining)) > 0)
      {
        output.realign();
        output.writeOctetString(this.bits, offset, sublen);
      }

      // sublen is the size the encoder reports for this fragment; it is taken off remaining, and
      // the loop stops once nothing is left.
      if((remaining -= sublen) <= 0) break;
      offset += sublen / 8;
    }

    output.writeSemiLength(this.bitLength);
  }

  public final void encode(BitEncoder output, long minBits, long maxBits)
    throws DecodeException, java.io.IOException
  {
    // Bounds are checked before anything is written, so a length out of range writes nothing in
    // this call.
    if(this.bitLength < minBits || this.bitLength > maxBits)
    {
      throw new ConstraintException("Asn1BitString.length", bitLength);
    }

    if(maxBits < 65536)
    {
      output.writeBoundedLength(this.bitLength, minBits, maxBits);
      if(this.bitLength > 0)
      {
        if(minBits != maxBits || maxBits > 16)
        {
          output.realign();
        }

        output.writeOctetString(this.bits, 0, this.bitLength);
      }
    }
    else
    {
      writeFragments(output);
    }
  }

  private boolean bitsMatch(int bitCount, byte[] otherBits)
  {
    if(bitCount == this.bitLength)
    {
      // The byte count is rounded up, so 10 bits compare 2 bytes, including the unused bits of the
      // last byte.
      for(int p = 0, limit = (bitCount + 7) / 8; p < limit; p++)
      {
        if(otherBits[p] != this.bits[p])
        {
          return false;
        }
      }

      return true;
    }
    return false;
  }

  public final boolean equals(Object obj)
  {
    if(!(obj instanceof Asn1BitString))
    {
      return false;
    }
    Asn1BitString other = (Asn1BitString)obj;
    return bitsMatch(other.bitLength, other.bits);
  }

  private void allocateBits(int bitCount)
  {
    this.bitLength = bitCount;
    int byteCount = (this.bitLength + 7) / 8;
    if(this.bits == null || this.bits.length < byteCount)
    {
      this.bits = new byte[byteCount];
    }
  }

  private void resizeBits(int bitCount)
  {
    this.bitLength = bitCount;
    int byteCount = (this.bitLength + 7) / 8;
    if(this.bits.length == byteCount)
    {
      return;
    }

    byte[] tmp = this.bits;
    this.bits = new byte[byteCount];
    if(tmp != null)
    {
      System.arraycopy(tmp, 0, this.bits, 0, Math.min(tmp.length, byteCount));
    }
  }

}
