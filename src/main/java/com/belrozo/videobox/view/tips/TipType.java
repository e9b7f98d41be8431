/*
 * A plain enum of two tip constants with no data.
 */
package com.belrozo.videobox.view.tips;

/**
 * The meeting's tips, by the name they are shown and dismissed under.
 */
public enum TipType {
    TIP_INTERPRETATION,
    TIP_NEW_RAISE_HAND
}
