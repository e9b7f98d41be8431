/*
 * An immutable holder of six values fixed by the constructor. The bounds are floats, and the
 * colour is a whole 32-bit int kept as given.
 */
package com.belrozo.annotate.event;

/**
 * A pen stroke's contextual menu to show: the stroke's bounds, colour and thickness.
 */
public class ScribbleEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color32;
    public final int thickness;

    public ScribbleEvent(float left, float top, float right, float bottom, int color32, int thickness) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color32 = color32;
        this.thickness = thickness;
    }
}
