/*
 * Turns raw touch events into a press callback and a release callback, showing the pressed state
 * while the button is held. Each ACTION_DOWN is matched by one onTouchUp when the gesture ends by
 * lifting or by cancellation.
 */
package com.zalribex.ismygym.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Button that reports when a finger goes down on it and when it is lifted (or the touch is
 * cancelled), as used to record a voice message while it is held.
 */
public class HoldButton extends AppCompatImageView {

    public interface HoldButtonListener {
        void onTouchDown();
        void onTouchUp();
    }

    private HoldButtonListener holdListener;

    public HoldButton(Context context) {
        super(context);
    }

    public HoldButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HoldButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHoldListener(HoldButtonListener listener) {
        holdListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled button consumes no events and calls no listener.
            return false;
        }
        // getActionMasked drops the pointer index bits, so the actions compare correctly during
        // multi-touch.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (holdListener != null) {
                    holdListener.onTouchDown();
                }
                // Returning true on down keeps the following move, up and cancel events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel, such as when a parent takes over the gesture, ends the hold just as
            // lifting does.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (holdListener != null) {
                    holdListener.onTouchUp();
                }
                return true;
            default:
                // Moves and other actions are consumed without any callback.
                return true;
        }
    }
}
