package unnamed;

/**
 * Base class of the PER codec types.
 */
public abstract class Asn1Type {
}
