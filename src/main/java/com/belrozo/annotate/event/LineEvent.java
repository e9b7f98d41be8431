/*
 * An immutable holder of ten values set once in the constructor, in the order of its parameters.
 * The bounds are floats; colour, thickness, head types, dash style and line type stay raw int
 * codes with no mapping here.
 */
package com.belrozo.annotate.event;

/**
 * A line shape's contextual menu to show: the shape's bounds, its colour and thickness, its head types, dash style and line type.
 */
public class LineEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int lineColor;
    public final int lineThickness;
    /**
     * Start and end head types are separate fields, so each end of the line keeps its own head
     * type.
     */
    public final int startLineHeadType;
    public final int endLineHeadType;
    public final int dashStyle;
    public final int lineType;

    public LineEvent(float left, float top, float right, float bottom, int lineColor, int lineThickness, int startLineHeadType, int endLineHeadType, int dashStyle, int lineType) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.lineColor = lineColor;
        this.lineThickness = lineThickness;
        this.startLineHeadType = startLineHeadType;
        this.endLineHeadType = endLineHeadType;
        this.dashStyle = dashStyle;
        this.lineType = lineType;
    }
}
