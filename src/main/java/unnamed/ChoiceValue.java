package unnamed;

/**
 * Base of the choice types: the index of the chosen alternative and its value.
 */
public abstract class ChoiceValue extends Asn1Type {
    public int index;
    public Object value;

    public final void set(int index, Object value) {
        this.index = index;
        this.value = value;
    }
}
