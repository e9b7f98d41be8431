/*
 * Holds a mutable integer rectangle as left, top, width and height, derives its right and bottom
 * edges, and compares areas by those four values. Besides the in-place setters, it has helpers
 * that build new areas: offset by per-field deltas, scaled about a clamped pivot, and a half-open
 * hit test.
 */
package com.belrozo.videobox.conference.model.render;

import java.util.Objects;

public class GLViewArea {
    /**
     * Right and bottom are derived as left+width and top+height, so the rectangle covers from left
     * up to but not including right.
     */
    private int left;
    private int top;
    private int width;
    private int height;

    public GLViewArea() {
    }

    /**
     * Copies all four values from newArea; a null argument throws NullPointerException on the
     * first getter.
     */
    public void copyFrom(GLViewArea newArea) {
        this.left = newArea.getLeft();
        this.top = newArea.getTop();
        this.width = newArea.getWidth();
        this.height = newArea.getHeight();
    }

    public void set(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return this.left;
    }

    public int getRight() {
        return this.left + this.width;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GLViewArea area = (GLViewArea) obj;
        return left == area.left &&
                top == area.top &&
                width == area.width &&
                height == area.height;
    }

    public int getTop() {
        return this.top;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Only the all-zero state that clear sets counts as empty; an area of zero width at a non-zero
     * position is not empty.
     */
    public boolean isEmpty() {
        return left == 0 && top == 0 && width == 0 && height == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.left, this.top, this.width, this.height);
    }

    public void clear() {
        left = 0;
        top = 0;
        width = 0;
        height = 0;
    }

    @Override
    public String toString() {
        return "ZmRendererArea{mLeft=" + this.left + ", mTop=" + this.top + ", mWidth=" + this.width + ", mHeight=" + this.height + "}";
    }

    public GLViewArea(int left, int top, int width, int height) {
        this.set(left, top, width, height);
    }

    public int getHeight() {
        return this.height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    @Override
    public GLViewArea clone() {
        GLViewArea view = new GLViewArea();
        view.set(this.left, this.top, this.width, this.height);
        return view;
    }

    public int getBottom() {
        return this.top + this.height;
    }

    /**
     * Returns a new area with each delta added and leaves this one unchanged, e.g. (10,20,100,50)
     * with (5,-5,10,0) gives (15,15,110,50).
     */
    public GLViewArea translate(int dx, int dy, int dw, int dh) {
        GLViewArea area = new GLViewArea();
        area.set(this.left + dx, this.top + dy, this.width + dw, this.height + dh);
        return area;
    }

    public GLViewArea scaleAround(double scale, float px, float py) {
        GLViewArea area = new GLViewArea();
        int oldLeft = this.getLeft();
        int oldTop = this.getTop();
        int oldRight = this.getRight();
        int oldBottom = this.getBottom();
        // A pivot outside the area is clamped to the nearest edge, so a pivot x of -20 on an area
        // starting at 0 is treated as 0 and all the growth goes right.
        if (px <= (float) oldLeft) {
            px = (float) oldLeft;
        } else if (px >= (float) oldRight) {
            px = (float) oldRight;
        }

        if (py <= (float) oldTop) {
            py = (float) oldTop;
        } else if (py >= (float) oldBottom) {
            py = (float) oldBottom;
        }

        // Keeps the pivot fixed: for area (0,0,100,100), scale 2 and pivot (50,50), left becomes 0
        // - 1*50 = -50 and width becomes 200, so 50 stays in the centre; the int casts truncate
        // toward zero.
        int newLeft = (int) ((double) oldLeft - (scale - 1.0D) * (double) (px - (float) oldLeft));
        int newTop = (int) ((double) oldTop - (scale - 1.0D) * (double) (py - oldTop));
        int newWidth = (int) ((double) this.getWidth() * scale);
        int newHeight = (int) ((double) this.getHeight() * scale);
        area.set(newLeft, newTop, newWidth, newHeight);
        return area;
    }

    /**
     * Uses half-open bounds and rejects areas of zero or negative size, so (0,0,10,10) contains
     * (0,0) and (9,9) but not (10,5).
     */
    public boolean contains(int x, int y) {
        int area_l = this.left;
        int area_r = area_l + this.width;
        int area_t = this.top;
        int area_b = area_t + this.height;
        return area_l < area_r && area_t < area_b && x >= area_l && x < area_r && y >= area_t && y < area_b;
    }
}
