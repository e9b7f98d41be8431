package us.zoom.libtools.helper;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns a stream of MotionEvents into a two-finger pan: it reports a start once two fingers move
 * together past a slop without pinching, then each move, then an end. onTouchEvent is the single
 * entry point. On each finger-down it records the centroid and span of the first two pointers, and
 * it checks each move against them. It ends the gesture when fewer than two fingers remain, on up
 * or cancel, or when endGesture is called. The start point, last point, last span and active flag
 * carry over between events and are reset when a gesture ends.
 */
public class TwoFingerGestureDetector {

    /**
     * Largest change in span, in pixels, between two successive moves that still counts as panning
     * rather than pinching.
     */
    private static final int MAX_SPAN_CHANGE = 10;
    private static final int MIN_POINTER_COUNT = 2;

    private float lastX;
    private float lastY;
    private float lastSpan;

    private int pointerCount;
    private float startX;
    private float startY;

    private int touchSlop;
    private OnGestureListener listener;

    private boolean gestureActive;

    public TwoFingerGestureDetector(Context context, OnGestureListener listener) {
        this.listener = listener;

        try {
            // Doubled so a pan must travel farther than the usual slop; for example, a scaled slop
            // of 16 gives 32 pixels.
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        } catch (Exception e) {
            // Used when the context-based lookup throws; this static value is not scaled for
            // screen density.
            touchSlop = ViewConfiguration.getTouchSlop() * 2;
        }
    }

    /**
     * Distance between pointers 0 and 1; for example, (100,200) and (300,400) give about 282.8.
     * Returns 0 with fewer than two pointers.
     */
    private float getPointerSpan(MotionEvent event) {
        if (event.getPointerCount() >= MIN_POINTER_COUNT) {
            float x0 = event.getX(0);
            float y0 = event.getY(0);
            float x1 = event.getX(1);
            float y1 = event.getY(1);

            float deltaX = x0 - x1;
            float deltaY = y0 - y1;

            float span = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);

            return span;
        }
        return 0;
    }

    public void endGesture() {
        if (gestureActive) {
            listener.onGestureEnd();

            startX = 0;
            startY = 0;
            lastX = 0;
            lastY = 0;
            gestureActive = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        pointerCount = event.getPointerCount();
        boolean handled = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                PointF point = getPointerCentroid(event);
                lastSpan = getPointerSpan(event);
                // Each added finger resets the start and last points, so dx and dy are measured
                // from the most recent finger-down.
                startX = lastX = point.x;
                startY = lastY = point.y;

                return true;
            }

            case MotionEvent.ACTION_POINTER_UP:
                if (gestureActive) {
                    // The event still counts the lifting pointer, so when one of two fingers goes
                    // up, one remains and the gesture ends.
                    if (pointerCount - 1 < MIN_POINTER_COUNT) {
                        listener.onGestureEnd();
                        gestureActive = false;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // An active gesture is ended here too, so the next touch starts fresh.
                endGesture();
                // Reset again here because endGesture resets only while a gesture is active, and
                // lastSpan is cleared only on this path.
                startX = 0;
                startY = 0;
                lastX = 0;
                lastY = 0;
                lastSpan = 0;

                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                PointF point = getPointerCentroid(event);
                // dx and dy are the total offset from the start point; deltaX and deltaY are the
                // offset since the last reported move.
                float dx = point.x - startX;
                float dy = point.y - startY;
                float deltaX = point.x - lastX;
                float deltaY = point.y - lastY;

                if (!gestureActive && pointerCount >= MIN_POINTER_COUNT) {
                    float span = getPointerSpan(event);
                    float spanDiff = Math.abs(span - lastSpan);

                    // Updated on every move before the start, so the span check compares
                    // successive events rather than the finger-down span.
                    lastSpan = span;

                    if (spanDiff <= MAX_SPAN_CHANGE
                            && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                        listener.onGestureStart(startX, startY, pointerCount);
                        gestureActive = true;
                    }
                }

                // Also runs on the event that started the gesture, so a start is always followed
                // at once by a first move.
                if (gestureActive) {
                    listener.onGestureMove(dx, dy, deltaX, deltaY, pointerCount);
                    lastX = point.x;
                    lastY = point.y;
                }

                return true;
            }

            default:
                return handled;
        }

    }

    /**
     * Midpoint of the first two pointers only, so further fingers do not shift it.
     */
    private PointF getPointerCentroid(MotionEvent event) {
        PointF point = new PointF();
        int count = event.getPointerCount();

        if (count >= MIN_POINTER_COUNT) {
            point.x = (event.getX(0) + event.getX(1)) / 2.0f;
            point.y = (event.getY(0) + event.getY(1)) / 2.0f;
        } else if (count == 1) {
            point.x = event.getX();
            point.y = event.getY();
        } else {
            point.x = 0;
            point.y = 0;
        }
        return point;
    }

    public interface OnGestureListener {
        void onGestureStart(float startX, float startY, int pointerCount);

        void onGestureMove(float dx, float dy, float deltaX, float deltaY, int pointerCount);

        void onGestureEnd();
    }

    public static class SimpleGestureListener implements OnGestureListener {

        @Override
        public void onGestureStart(float startX, float startY, int pointerCount) {
        }

        @Override
        public void onGestureMove(float dx, float dy, float deltaX, float deltaY, int pointerCount) {
        }

        @Override
        public void onGestureEnd() {
        }
    }
}
