/*
 * Wraps a platform ScaleGestureDetector so that a ScaleCallback hears about a pinch only once it
 * is clearly under way. Touch events go through onTouchEvent to the detector, and the detector's
 * listener is the inner proxy. The proxy holds back onScaleBegin until two spans differ by more
 * than 80 pixels. It then forwards begin once, followed by every scale step, and resets on end.
 * The proxy's in-progress flag is the only state shared between its three callbacks.
 */
package us.zoom.libtools.helper;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A helper class for handle Scale Gesture
 *
 */
public class ScaleGestureHelper {

    private final ScaleGestureDetector scaleDetector;
    /**
     * Built in the field initializer, so it exists before the constructor passes it to the
     * detector.
     */
    private final ScaleGestureProxy gestureListener = new ScaleGestureProxy();
    private final ScaleCallback listener;

    public ScaleGestureHelper(Context context, ScaleCallback listener) {
        this(context, listener, null);
    }

    public ScaleGestureHelper(Context context, ScaleCallback listener, Handler handler) {
        this.scaleDetector = new ScaleGestureDetector(context, gestureListener);
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return this.scaleDetector.onTouchEvent(motionEvent);
    }

    /**
     * A callback for scale gesture
     */
    public interface ScaleCallback {
        boolean onScaleBegin(ScaleGestureDetector detector);

        boolean onScale(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);
    }

    /**
     * A scale gesture proxy that reports the scale begin to ScaleCallback only once the span
     * change exceeds a threshold
     */
    private class ScaleGestureProxy extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private boolean scaleInProgress = false;

        private boolean isSpanChangeSignificant(ScaleGestureDetector detector) {
            // Compares only the previous and current span: 300 then 390 differs by 90 and counts,
            // while 300 then 350 differs by 50 and does not.
            return Math.abs(detector.getCurrentSpan() - detector.getPreviousSpan()) > 80.0f;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // While onScale returns false, the platform detector keeps its previous span, so small
            // moves add up: 300 to 350 is ignored, then 400 is measured against 300, gives 100 and
            // starts the gesture.
            if (isSpanChangeSignificant(detector)) {
                if (!scaleInProgress) {
                    listener.onScaleBegin(detector);
                    scaleInProgress = true;
                }

                return listener.onScale(detector);
            }

            // Small steps go to onScale only after begin has been reported to the callback.
            return scaleInProgress && ScaleGestureHelper.this.listener.onScale(detector);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (isSpanChangeSignificant(detector)) {
                listener.onScaleBegin(detector);
                scaleInProgress = true;
            }

            // Returning true keeps the detector calling onScale, where a begin that was held back
            // can still be reported.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            // Forwarded even when begin was never reported, so a callback may get an end without a
            // begin.
            listener.onScaleEnd(detector);
            scaleInProgress = false;
        }

    }

    /**
     * A no-op scale callback class
     */
    public static class NoOpScaleCallback implements ScaleCallback {

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {}
    }
}
