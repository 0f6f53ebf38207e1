/*
 * Holds a flags byte and ten entry slots that start as null.
 */
package unnamed;

public final class ExtendedInfo
{
  public byte flags;
  public ExtendedEntry[] entries = new ExtendedEntry[10];

}
