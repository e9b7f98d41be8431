/*
 * Immutable set of four pixel paddings, given as left, top, right, bottom in the constructor and
 * only read back through getters.
 */
package us.zoom.proguard;

/**
 * Paddings in pixels that the meeting screen's panels keep clear (status bar and edges).
 */
public class ViewInsets {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * Argument order matters: swapping top and right still compiles but pads the wrong edges.
     */
    public ViewInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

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
}
