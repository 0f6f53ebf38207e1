package unnamed;

/**
 * Marks a sink of encoded bits.
 */
public interface BitOutput {
}
