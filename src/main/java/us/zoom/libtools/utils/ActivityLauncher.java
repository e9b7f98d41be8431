/*
 * Starts activities from a context, activity or fragment while honoring a process-wide block list
 * and reporting each launch to ActivityTracker. Every start method follows the same order. It
 * returns early on a null argument, refuses and logs the call stack when the launching class is
 * blocked, starts the intent, then tells the tracker which activity launched it. Classes added
 * with addBlockedActivity stay blocked for the life of the process, since this class never removes
 * them.
 */
package us.zoom.libtools.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ActivityTracker;

public class ActivityLauncher {

    private static final String TAG = "ZmActivityUtils";
    /**
     * Matched against the exact runtime class of the launcher, so a subclass of a blocked activity
     * is not itself blocked.
     */
    private static HashSet<Class<?>> blockedActivities = new HashSet<>();

    public ActivityLauncher() {
    }

    public static void addBlockedActivity(Class<?> activity) {
        blockedActivities.add(activity);
    }

    public static void launch(@Nullable Context context, @Nullable Intent intent) {
        // Behaves the same as startActivity(Context, Intent).
        startActivityForeground2(context, intent);
    }

    public static void startActivityForeground2(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        // The check uses the caller's class, not the intent's target, so a blocked activity cannot
        // start anything through this method.
        if (blockedActivities.contains(context.getClass())) {
            ZmAppUtils.logCallStack("startActivityForeground(Context context, Intent intent) "
                    + "it can not start another activity with " + context.getClass());
            return;
        }
        context.startActivity(intent);
        // The tracker is told only when the context is an Activity; an application or service
        // context launches without being tracked.
        if (context instanceof Activity) {
            ActivityTracker.getInstance().onStartActivity((Activity) context);
        }
    }

    public static boolean startActivityForResult2(@Nullable Fragment fragment, @Nullable Intent intent, int requestCode) {
        if (intent == null || fragment == null) {
            return false;
        }
        // A fragment that is not attached to an activity returns false without starting anything.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return false;
        }
        if (blockedActivities.contains(activity.getClass())) {
            ZmAppUtils
                .logCallStack("startActivityForResult(Fragment fragment, Intent intent, int requestCode) "
                    + "it can not start another activity with " + activity.getClass());
            return false;
        }
        // The host activity, not the fragment, is what gets checked against the block list and
        // reported to the tracker.
        fragment.startActivityForResult(intent, requestCode);
        ActivityTracker.getInstance().onStartActivity(activity);
        return true;
    }

    public static boolean startActivityForResult(@Nullable Activity activity, @Nullable Intent intent, int requestCode) {
        if (intent == null || activity == null) {
            return false;
        }
        if (blockedActivities.contains(activity.getClass())) {
            ZmAppUtils
                .logCallStack("startActivityForResult Activity activity, Intent intent, int requestCode "
                    + "it can not start another activity with " + activity.getClass());
            return false;
        }
        // Only ActivityNotFoundException is caught. It is logged and returned as false, and the
        // tracker is not told.
        try {
            activity.startActivityForResult(intent, requestCode);
            ActivityTracker.getInstance().onStartActivity(activity);
            return true;
        } catch (ActivityNotFoundException e) {
            ZMLog.e(TAG, e, "");
            return false;
        }
    }

    /**
     * Unlike startActivityForResult, a missing target propagates to the caller.
     */
    public static boolean startActivity(@Nullable Activity activity, @Nullable Intent intent) throws ActivityNotFoundException {
        if (intent == null || activity == null) {
            return false;
        }
        if (blockedActivities.contains(activity.getClass())) {
            ZmAppUtils
                .logCallStack("startActivity(@Nullable Activity activity, @Nullable Intent intent) "
                    + "it can not start another activity with " + activity.getClass());
            return false;
        }
        // If this throws, the tracker call below is skipped.
        activity.startActivity(intent);
        ActivityTracker.getInstance().onStartActivity(activity);
        return true;
    }

    public static void startActivity(@Nullable Fragment fragment, @Nullable Intent intent) {
        if (intent == null || fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (blockedActivities.contains(activity.getClass())) {
            ZmAppUtils
                .logCallStack("startActivity(@Nullable Fragment fragment, @Nullable Intent intent) "
                    + "it can not start another activity with " + activity.getClass());
            return;
        }
        fragment.startActivity(intent);
        ActivityTracker.getInstance().onStartActivity(activity);
    }

    /**
     * Follows the same steps as startActivityForeground2.
     */
    public static void startActivity(@Nullable Context context, @Nullable Intent intent) {
        if (intent == null || context == null) {
            return;
        }
        if (blockedActivities.contains(context.getClass())) {
            ZmAppUtils.logCallStack("startActivityForeground(Context context, Intent intent) "
                    + "it can not start another activity with " + context.getClass());
            return;
        }
        context.startActivity(intent);

        if (context instanceof Activity) {
            ActivityTracker.getInstance().onStartActivity((Activity) context);
        }
    }

}
