/*
 * Holds one process-wide helper that remembers the last attached activity and asks that activity's
 * package manager whether the device declares the picture-in-picture feature.
 */
package us.zoom.libtools.helper;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

/** Whether the activity it is attached to can go into picture-in-picture (the device's feature). */
public class PictureInPictureHelper {
    private static final PictureInPictureHelper instance = new PictureInPictureHelper();
    /**
     * Weak so the shared instance never keeps a finished activity alive; once the activity is
     * collected, isSupported returns false until attach is called again.
     */
    private WeakReference<Activity> activityRef;

    public static PictureInPictureHelper getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        // Passing null detaches; each call replaces the previous activity.
        this.activityRef = activity != null ? new WeakReference<>(activity) : null;
    }

    public boolean isSupported() {
        Activity activity = activityRef != null ? activityRef.get() : null;
        return activity != null
                && activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}
