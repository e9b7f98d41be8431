/*
 * Holds a window's bounds together with its offset, zoom, pivot and rotation values as public
 * mutable fields. Width and height are derived from the bounds.
 */
package com.belrozo.annotate;

public class AnnoWindowInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public int offsetX;
    public int offsetY;
    public float zoomFactor = 1.0f;
    public float px;
    public float py;
    public float degree;

    /**
     * Computes bottom minus top, for example top 100 and bottom 400 give 300; a bottom above top
     * gives a negative result.
     */
    public int getHeight() {
        return bottom - top;
    }

    public int getWidth() {
        return right - left;
    }

    @Override
    public String toString() {
        // Leaves out px, py and degree.
        return "AnnoWindowInfo{" +
                "left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", offsetX=" + offsetX +
                ", offsetY=" + offsetY +
                ", zoomFactor=" + zoomFactor +
                '}';
    }
}
