/*
 * Keeps one detector per activity in a static weak map, each listening to the global layouts of
 * the activity's decor view. On each layout it compares the view's height with the window's
 * visible frame, and only when the open or closed state flips does it tell every listener.
 * Detaching the decor view releases the detector: it stops listening, drops its listeners and
 * leaves the map, so the next call to from builds a fresh one.
 */
package us.zoom.uicommon.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import us.zoom.uicommon.widget.view.ZMKeyboardDetector;

/**
 * Watches a screen's window for the soft keyboard: when the visible part of its content view shrinks by more than
 * a quarter of its height the keyboard is open, when it grows back it is closed; the listeners hear each change.
 * One detector per screen.
 */
public class ZmKeyboardDetector2 implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Weak keys let a destroyed activity's entry vanish once the activity is collected; release
     * removes entries earlier.
     */
    private static final WeakHashMap<Activity, ZmKeyboardDetector2> detectors = new WeakHashMap<>();

    private final View rootView;
    private final List<ZMKeyboardDetector.KeyboardListener> listeners = new ArrayList<>();
    /**
     * Starts false, so a first layout with the keyboard already up is reported as an open.
     */
    private boolean keyboardOpen;

    private ZmKeyboardDetector2(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs on detach, so listeners hear nothing after the window goes away.
                release();
            }
        });
    }

    private void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listeners.clear();
        // Removed by value, because the detector does not keep a reference to its activity.
        detectors.values().remove(this);
    }

    /** The screen's detector; null when it has no window yet. */
    @Nullable
    public static ZmKeyboardDetector2 from(@Nullable Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        ZmKeyboardDetector2 detector = detectors.get(activity);
        if (detector == null) {
            // The decor view spans the whole window, so its height is the reference that the
            // visible frame is measured against.
            detector = new ZmKeyboardDetector2(activity.getWindow().getDecorView());
            detectors.put(activity, detector);
        }
        return detector;
    }

    public void addListener(ZMKeyboardDetector.KeyboardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onGlobalLayout() {
        int height = rootView.getHeight();
        // Before the first measure the height is 0 and no judgement can be made.
        if (height <= 0) {
            return;
        }
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // For a 2000 px view with a visible frame of 1200 px, the gap of 800 exceeds 500, so the
        // keyboard counts as open; a 100 px gap from a status bar stays under the quarter.
        boolean open = height - visible.height() > height / 4;
        // Only changes are reported, so repeated layouts with the keyboard up never call a
        // listener twice.
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        // Iterates over a copy, so a listener may add listeners or release the detector during its
        // callback without a ConcurrentModificationException.
        for (ZMKeyboardDetector.KeyboardListener listener : new ArrayList<>(listeners)) {
            if (open) {
                listener.onKeyboardOpen();
            } else {
                listener.onKeyboardClosed();
            }
        }
    }
}
