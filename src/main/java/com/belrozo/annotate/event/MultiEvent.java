/*
 * An immutable holder whose nine values are fixed by the constructor in parameter order, with
 * public final fields that readers take directly.
 */
package com.belrozo.annotate.event;

/**
 * The contextual menu of several selected items to show: their bounds, colour, whether they are a group or of several colours, and the alignment and distribution.
 */
public class MultiEvent {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int color32;
    public final boolean isGroup;
    public final boolean isMultiColor;
    /**
     * Alignment and distribution are stored as given; no mapping of these int codes is made here.
     */
    public final int multiAlignment;
    public final int multiDistribute;

    public MultiEvent(float left, float top, float right, float bottom, int color32, boolean isGroup, boolean isMultiColor, int multiAlignment, int multiDistribute) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.color32 = color32;
        this.isGroup = isGroup;
        this.isMultiColor = isMultiColor;
        this.multiAlignment = multiAlignment;
        this.multiDistribute = multiDistribute;
    }
}
