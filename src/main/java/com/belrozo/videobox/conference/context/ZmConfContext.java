/*
 * Remembers the last activity handed to bindActivity, weakly, so holding it here never keeps a
 * closed screen alive.
 */
package com.belrozo.videobox.conference.context;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The meeting's context: the screen of the meeting process in front now, other than the meeting screen. */
public class ZmConfContext {
    private static final ZmConfContext INSTANCE = new ZmConfContext();
    /**
     * Null until the first bind; after that, the activity may still be collected, and get then
     * returns null.
     */
    private WeakReference<Activity> boundActivity;

    public static ZmConfContext getInstance() {
        return INSTANCE;
    }

    public void bindActivity(Activity activity) {
        // Each bind replaces the previous one; there is no unbind.
        boundActivity = new WeakReference<>(activity);
    }

    public Activity getBoundActivity() {
        // Null both before any bind and once the activity has been collected.
        return boundActivity == null ? null : boundActivity.get();
    }
}
