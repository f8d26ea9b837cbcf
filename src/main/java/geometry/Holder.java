/*
 * Mutable bean wrapping one int value, zero until setValue is called.
 */
package geometry;

public class Holder implements model.BaseModel {

    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
