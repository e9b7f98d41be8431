/*
 * Gives views a simple pressed look by dimming their alpha while touched, and offers a hit test
 * against a view's layout bounds.
 */
package us.zoom.libtools.utils;

import android.view.MotionEvent;
import android.view.View;

public class TouchFeedbackUtils {

    /**
     * Bounds come from getLeft, getTop, getRight and getBottom, which are in the parent's
     * coordinates, so x and y must be too. Edges count as inside, and views that are not VISIBLE
     * never match.
     */
    public static boolean isPointInView(View v, float x, float y) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int top = v.getTop();
        int bottom = v.getBottom();
        int left = v.getLeft();
        int right = v.getRight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public static void apply(View view) {
        applyTouchFeedback(view);
    }

    public static void applyTouchFeedback(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new FeedbackTouchListener(view));
    }

    private static class FeedbackTouchListener implements View.OnTouchListener {
        final float pressedAlpha;
        final float originalAlpha;

        public FeedbackTouchListener(View view) {
            this.originalAlpha = view.getAlpha();
            // Alpha is read once, when the listener is attached, and restored on up or cancel; for
            // example, 1.0 dims to 0.8, while 0.05 shows as 0.5 while pressed.
            if (this.originalAlpha < 0.1) {
                // Very low alpha: use a fixed alpha while pressed
                this.pressedAlpha = 0.5f;
            } else {
                // Dim to 0.8 times the normal alpha while pressed
                this.pressedAlpha = this.originalAlpha * 0.8f;
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(pressedAlpha);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setAlpha(originalAlpha);
                    break;
            }

            // we never consume the event
            return false;
        }
    }
}
