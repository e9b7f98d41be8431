/*
 * A LinearLayout that adds nothing to its base: it has only the two standard constructors, so it
 * can be created from code or inflated from XML, and all layout comes from LinearLayout.
 */
package com.belrozo.videobox.conference.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The phone control bar's bottom panel (the row of toolbar buttons).
 */
public class ZmMobileMeetingBottomControlLayout extends LinearLayout {
    public ZmMobileMeetingBottomControlLayout(Context context) {
        super(context);
    }

    public ZmMobileMeetingBottomControlLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
