/*
 * An immutable holder of seven values fixed by the constructor in the order of its parameters.
 */
package com.belrozo.annotate.event;

/**
 * A shape's contextual menu to show: the shape's bounds, colour, transparency and shape type.
 */
public class ShapeEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color32;
    /**
     * Transparency is a field of its own next to color32; the constructor adjusts neither one.
     */
    public final int transparency;
    public final int annoShapeType;

    public ShapeEvent(float left, float top, float right, float bottom, int color32, int transparency, int annoShapeType) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color32 = color32;
        this.transparency = transparency;
        this.annoShapeType = annoShapeType;
    }
}
