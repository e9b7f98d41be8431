/*
 * Wraps the platform GestureDetector. The owning view passes every touch to onTouchEvent, and
 * confirmed single taps and double taps come back to the listener as onClick and onDoubleClick,
 * with the coordinates of the touch.
 */
package us.zoom.libtools.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a view's touches into clicks and double clicks at a point, for its gesture listener.
 */
public class ZmGestureDetector {
    private final GestureDetector detector;
    private OnGestureListener listener;

    public ZmGestureDetector(Context context) {
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes onTouchEvent report the touch as handled, so
            // the view keeps getting the rest of the gesture; without it no tap would be
            // recognized.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            // Fires only after the double-tap timeout passes with no second tap, so a double tap
            // gives onDoubleClick alone and no extra onClick.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no listener set, the tap is still consumed.
                if (listener != null) {
                    listener.onClick(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleClick(e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public interface OnGestureListener {
        void onClick(float x, float y);

        void onDoubleClick(float x, float y);
    }

    /**
     * Empty defaults, so a caller overrides only the callback it needs.
     */
    public static class SimpleOnGestureListener implements OnGestureListener {
        @Override
        public void onClick(float x, float y) {
        }

        @Override
        public void onDoubleClick(float x, float y) {
        }
    }
}
