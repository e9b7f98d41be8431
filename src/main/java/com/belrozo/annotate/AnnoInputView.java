/*
 * Forwards the view's touch events to ZmAnnotationMgr's annotation window, with the pointer index
 * masked out of the action and coordinates local to this view.
 */
package com.belrozo.annotate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Takes the user's touches on the whiteboard, while enabled, and hands them to the annotation engine's window.
 */
public class AnnoInputView extends View {
    public AnnoInputView(Context context) {
        super(context);
    }

    public AnnoInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and leaves the event to the views underneath; an enabled
        // one returns true for every event, which keeps the rest of the gesture after ACTION_DOWN
        // coming here.
        if (!isEnabled()) {
            return false;
        }
        ZmAnnotationMgr.getInstance().getAnnoWindow().onTouch(event.getActionMasked(), event.getX(), event.getY());
        return true;
    }
}
