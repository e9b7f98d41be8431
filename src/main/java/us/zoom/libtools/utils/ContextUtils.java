/*
 * Decides whether UI work on a context still makes sense by finding the activity behind the
 * context and checking its state.
 */
package us.zoom.libtools.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a context can still show UI: the activity it belongs to is not finishing or destroyed.
 */
public class ContextUtils {
    /** Whether an activity can still show UI. */
    public static boolean isValid(Activity activity) {
        // A null activity counts as invalid.
        return !isDestroyed(activity);
    }

    public static boolean isDestroyed(Context context) {
        // Unwraps wrappers until it reaches an activity or a base context that is not a wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        // A chain with no activity, such as the application context, counts as alive; only a null
        // context counts as destroyed.
        return context == null;
    }
}
