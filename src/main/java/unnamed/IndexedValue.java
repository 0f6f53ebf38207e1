package unnamed;

/**
 * Base for enumerated values held as an int; -999 when unset.
 */
public abstract class IndexedValue extends Asn1Type {
    
	public transient int value;
    
	public IndexedValue() {
		value = -999;
	}
	
	public IndexedValue(int value) {
		this.value = value;
	}

    public boolean equals(Object other) {
        if (other instanceof IndexedValue && value == ((IndexedValue) other).value) return true;
        return false;        
    }
    
    public String toString() {
		return null;        
    }
}
