/*
 * Holds one gradient brush as public fields with no behaviour. colorList starts as an empty array
 * rather than null, while localList stays null until it is set.
 */
package com.belrozo.annotate.render;

/**
 * A gradient brush of the annotation engine: its kind, colours and their positions, and the geometry of a linear
 * (from left/top to right/bottom) or radial (centre and radius) gradient.
 */
public class AnnoGradientBrush {
    public enum AnnoBrushType {
        kAnnoBrushTypeSolid,
        kAnnoBrushTypeBitmap,
        kAnnoBrushTypeLinearGradiant,
        kAnnoBrushTypeRadialGradiant
    }

    public int brushType;
    public int[] colorList = new int[0];
    public float[] localList;
    public float left;
    public float top;
    public float right;
    public float bottom;
    public float centerPosX;
    public float centerposY;
    public float radius;
}
