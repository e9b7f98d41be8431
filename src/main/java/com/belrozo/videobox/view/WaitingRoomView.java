/*
 * A plain frame layout with only the two standard view constructors, adding no drawing, state or
 * behaviour of its own.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The meeting's waiting room as a view (its panel is driven by WaitingRoomStateContainer). */
public class WaitingRoomView extends FrameLayout {
    public WaitingRoomView(Context context) {
        super(context);
    }

    public WaitingRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
