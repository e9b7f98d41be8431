/*
 * Holds one popup row: the int value reported back when the row is tapped, plus its icon and
 * accessibility string resource ids. The values are fixed at construction and never change.
 */
package com.belrozo.annotate.popup.menupopup;

/**
 * One choice of a whiteboard toolbar popup (colour, arrow, alignment, group...): the value the
 * choice stands for, its icon and the string read out for it.
 */
public class CommonPopupModel {
    private final int value;
    private final int srcResId;
    private final int contentDesResId;

    public CommonPopupModel(int value, int srcResId, int contentDesResId) {
        this.value = value;
        this.srcResId = srcResId;
        this.contentDesResId = contentDesResId;
    }

    public int getValue() {
        return value;
    }

    public int getSrcResId() {
        return srcResId;
    }

    public int getContentDesResId() {
        return contentDesResId;
    }
}
