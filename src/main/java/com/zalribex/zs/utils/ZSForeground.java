/*
 * Keeps a single instance, which get creates and registers; later calls return it and ignore their
 * argument. A resume marks the app foreground at once and notifies listeners only on a change from
 * background. A pause posts a delayed check on the main looper that demotes the app only if
 * nothing has resumed in the meantime. All state is touched from main-thread lifecycle callbacks
 * and that handler.
 */
package com.zalribex.zs.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app is in the foreground from the activity lifecycle: it becomes foreground
 * when an activity resumes and background when no activity has resumed shortly after the last
 * pause (so moving between activities does not count).
 */
public class ZSForeground implements Application.ActivityLifecycleCallbacks {
    private static final long CHECK_DELAY = 500;

    public interface Listener {
        void onBecameForeground();
        void onBecameBackground();
    }

    private static ZSForeground instance;

    private boolean foreground = false;
    /**
     * Starts true, so nothing counts as resumed before the first activity resumes.
     */
    private boolean paused = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener added while listeners are being notified does not disturb the
     * loop.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The last check posted, kept so that a later resume or pause can cancel it.
     */
    private Runnable check;

    public static ZSForeground get(Application application) {
        if (instance == null) {
            instance = new ZSForeground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public boolean isZSForeground() {
        return foreground;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        paused = false;
        boolean wasBackground = !foreground;
        foreground = true;

        if (check != null) {
            // For example, A pauses at 0 ms and B resumes at 200 ms: the check due at 500 ms is
            // removed here, and no listener hears anything.
            handler.removeCallbacks(check);
        }

        if (wasBackground) {
            for (Listener listener : listeners) {
                listener.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;

        if (check != null) {
            handler.removeCallbacks(check);
        }

        handler.postDelayed(check = () -> {
            // Both flags are read when the check runs, so a resume that arrived in the meantime
            // keeps the app foreground.
            if (foreground && paused) {
                foreground = false;
                for (Listener listener : listeners) {
                    listener.onBecameBackground();
                }
            }
        }, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
