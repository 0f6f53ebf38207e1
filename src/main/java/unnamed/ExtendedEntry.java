/*
 * Holds one key byte and one value byte, with no behavior.
 */
package unnamed;

public final class ExtendedEntry
{
  public byte key;
  public byte value;

}
