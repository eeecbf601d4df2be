/*
 * Adds a mutable width and height to BaseDimensions. Both default to 0, and the setters accept any
 * int, including negatives.
 */
package app.dimensions;

public class SimpleDimensions extends BaseDimensions {

    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
