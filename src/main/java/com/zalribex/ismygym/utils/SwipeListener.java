/*
 * Turns GestureDetector fling events into horizontal swipe callbacks for subclasses and ignores
 * every other gesture. A fling counts only when its horizontal distance exceeds twice its vertical
 * distance and 100 px, and its horizontal speed exceeds 300 px per second. For example, dx 150 and
 * dy 60 give 150 > 120 and 150 > 100, so it fires when the speed is high enough.
 */
package com.zalribex.ismygym.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class SwipeListener implements GestureDetector.OnGestureListener {
    private final float SWIPE_THRESHOLD = 100.0F;
    private final float SWIPE_VELOCITY_THRESHOLD = 300.0F;
    private final float SWIPE_Y_RATIO = 2.0F;

    //these functions are not needed
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Any exception here is printed and swallowed, and the fling is reported as consumed
        // either way.
        try {
            final float diffY = e2.getY() - e1.getY();
            final float diffX = e2.getX() - e1.getX();
            float minY = Math.abs(diffY) * SWIPE_Y_RATIO;
            float minX = Math.abs(diffX);
            if (minX > minY && minX > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                if (diffX > 0) {
                    onSwipeLeft();
                } else {
                    onSwipeRight();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    protected abstract void onSwipeRight();

    protected abstract void onSwipeLeft();
}
