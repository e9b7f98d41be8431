/*
 * All state sits behind the tracker's own lock: the list of live activities, reordered on each
 * resume; the last starter, cleared when that activity is destroyed; and the AppStateListener
 * objects, which onActivityResumed calls while the lock is still held. Queries walk the list from
 * its newest end.
 */
package us.zoom.libtools.helper;

import android.app.Activity;

import java.util.ArrayList;

import us.zoom.proguard.AppStateListener;

/**
 * The activities of the process, oldest first, as their base class reports them (created, resumed,
 * destroyed); the top is the last one resumed. onStartActivity records which activity started
 * another one last.
 */
public class ActivityTracker {
    private static final ActivityTracker instance = new ActivityTracker();

    private final ArrayList<Activity> activities = new ArrayList<>();
    private Activity lastStarter;
    private final ArrayList<AppStateListener> listeners = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return instance;
    }

    public synchronized void onActivityCreated(Activity activity) {
        // Guards against a double report; an activity first seen in onActivityResumed is added
        // there anyway.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void onActivityResumed(Activity activity) {
        // Removing and then adding moves the activity to the end; e.g. [A, B, C] with A resumed
        // becomes [B, C, A], so getTopActivity returns A.
        activities.remove(activity);
        activities.add(activity);
        // Loops over a copy, so a listener that registers another listener during its callback
        // doesn't break the iteration.
        for (AppStateListener listener : new ArrayList<>(listeners)) {
            listener.onActivityResumed(activity);
        }
    }

    /** The listener is told of each activity resumed from now on. */
    public synchronized void addListener(AppStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        // Dropping the reference here keeps getLastStarter from returning a destroyed activity.
        if (lastStarter == activity) {
            lastStarter = null;
        }
    }

    public synchronized void onStartActivity(Activity activity) {
        lastStarter = activity;
    }

    public synchronized Activity getLastStarter() {
        return lastStarter;
    }

    public synchronized boolean hasActivities() {
        return !activities.isEmpty();
    }

    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The newest live activity of the given class name, or null. */
    public synchronized Activity getActivity(String className) {
        // Walks from the end, so with two live instances of one class the one resumed most
        // recently is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    public Activity findActivity(String className) {
        return getActivity(className);
    }

    public synchronized int getActivityCount() {
        return activities.size();
    }

    public synchronized Activity getActivityAt(int index) {
        // An out-of-range index gives null instead of throwing; index 0 is the oldest activity.
        return index >= 0 && index < activities.size() ? activities.get(index) : null;
    }
}
