/*
 * Holds a fixed table of sixteen Slot entries, all null at first.
 */
package unnamed;

public final class SlotTable
{
  public Slot[] slots = new Slot[16];

}
