/*
 * Mutable bean with integer start and end, both zero by default; Offset extends it with an offset.
 */
package geometry;

public class Span implements model.BaseModel {

    private int start;
    private int end;


    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
