/*
 * Mutable Bounds holding top, left and right integer edges. Each edge defaults to 0, and the
 * accessors are plain field reads and writes with no checks.
 */
package app.dimensions;

import geometry.Bounds;

public class Dimensions implements Bounds {

    private int top;
    private int left;
    private int right;

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getLeft() {
        return left;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setLeft(int left) {
        this.left = left;
    }
}
