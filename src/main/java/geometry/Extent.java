/*
 * Mutable bean holding three integer dimensions, width, height and depth, each zero until set and
 * each set independently; it adds no logic beyond implementing model.BaseModel.
 */
package geometry;

public class Extent implements model.BaseModel {

    private int width;
    private int height;
    private int depth;


    public int getHeight() {
        return height;
    }

    public int getDepth() {
        return depth;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
