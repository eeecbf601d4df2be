/*
 * Adds mutable start and end x and y coordinates to BaseDimensions as plain fields that default to
 * 0. The setters store any value, so nothing keeps start before end or inside any range.
 */
package app.dimensions;

public class ExtendedDimensions extends BaseDimensions {
    private int startX;
    private int startY;
    private int endX;
    private int endY;

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getEndX() {
        return endX;
    }

    public int getEndY() {
        return endY;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }
}
