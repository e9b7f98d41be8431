/*
 * Turns per-activity start and stop callbacks into app-wide foreground and background events. The
 * single instance registers itself with the application on first getInstance. After that it keeps
 * a count of started activities and fires listeners only on the 0-to-1 and 1-to-0 transitions.
 * Activities started before that first call are not counted.
 */
package com.belrozo.videobox.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belrozo.videobox.VideoBoxApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows whether the app is in front: it counts the app's started activities and tells its listeners
 * when the first one starts (the app is activated) and when the last one stops (the app is inactivated).
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Created lazily under the class lock in getInstance, so the lifecycle callbacks are
     * registered exactly once.
     */
    private static AppStateMonitor instance;

    /** Told when the app comes to the front and when it goes to the back. */
    public interface Listener {
        void onAppActivated();

        void onAppInactivated();
    }

    private final List<Listener> listeners = new ArrayList<>();
    /**
     * Started minus stopped activities since registration. Starting two activities then stopping
     * one leaves 1, and no event fires.
     */
    private int startedActivities;

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
            VideoBoxApplication.getNonNullInstance().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void addListener(Listener listener) {
        // Adding the same listener twice is ignored, so it is told once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the first started activity (0 becomes
        // 1) fires onAppActivated. The loop runs over a copy so a listener may add or remove
        // listeners during the callback.
        if (startedActivities++ == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onAppActivated();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count is never taken below 0. A stop for an activity that started before
        // registration would otherwise go negative and delay the next activation event.
        if (startedActivities > 0 && --startedActivities == 0) {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onAppInactivated();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
