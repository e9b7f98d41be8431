/*
 * Six callbacks, all abstract, so an implementation must write each one; every one but
 * onUserActivity receives an activity.
 */
package us.zoom.proguard;

import android.app.Activity;

/**
 * Told of the app's activities coming and going: user activity, the app moving to front or back,
 * an activity pausing, resuming or moving to the background.
 */
public interface AppStateListener {
    void onUserActivity();

    void onAppMovedToFront(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity nextActivity);

    void onMoveToBackground(Activity activity);

    void onAppMovedToBackground(Activity activity);
}
