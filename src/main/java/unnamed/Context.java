/*
 * The envelope of a GsmMessage: the ChoiceMessage that holds its body.
 */
package unnamed;

public final class Context {
    public ChoiceMessage choice;
}
