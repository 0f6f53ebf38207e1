/*
 * The source address a GsmMessage is sent from.
 */
package unnamed;

public final class SourceAddress {
}
