/*
 * A ViewPager that asks subclass hooks before acting: horizontal movement since finger down goes
 * to isDisableScroll in both touch paths, and key events go to isDisableKeyEvent before paging.
 * Both hooks return false here, so the pager behaves as usual unless a subclass overrides them.
 */
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose subclasses can refuse paging: a swipe in a direction isDisableScroll refuses is not taken, and
 * an arrow key isDisableKeyEvent refuses is not either.
 */
public class ZMViewPager extends ViewPager {
    /**
     * Finger-down x, recorded by both touch methods so that later events measure movement from it.
     */
    private float downX;

    public ZMViewPager(@NonNull Context context) {
        super(context);
    }

    public ZMViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    protected String getTAG() {
        return "ZMViewPager";
    }

    /** Whether paging by dx (positive: towards the previous page) is refused now. */
    public boolean isDisableScroll(int dx) {
        return false;
    }

    public boolean isDisableKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (isDisableScroll((int) (ev.getX() - downX))) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (isDisableScroll((int) (ev.getX() - downX))) {
            // refused moves are not passed on, and a swipe that ends refused goes back to its page
            if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
                // The copy, turned into a cancel, ends ViewPager's drag so it settles on a page;
                // obtained copies must be recycled.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return !isDisableKeyEvent(event) && super.executeKeyEvent(event);
    }
}
