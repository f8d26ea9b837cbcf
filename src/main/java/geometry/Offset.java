/*
 * Extends Span with one extra integer offset, zero by default.
 */
package geometry;

public class Offset extends Span {

    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
