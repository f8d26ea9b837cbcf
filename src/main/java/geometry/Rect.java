/*
 * Shape subclass holding four integer edges, left, top, right and bottom, each zero until set. The
 * setters accept any values independently, so nothing ties right to left or bottom to top.
 */
package geometry;

public class Rect extends Shape {
    private int left;
    private int top;
    private int right;
    private int bottom;


    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
