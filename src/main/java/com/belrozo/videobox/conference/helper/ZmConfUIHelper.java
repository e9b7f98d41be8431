/*
 * Static steps the meeting activity takes at its turning points; no state is kept here. The work
 * is handed to shared singletons: the activity tracker for closing screens, the pending-task
 * manager for work that must wait, and the fragment manager for overlays.
 */
package com.belrozo.videobox.conference.helper;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.ConfPendingTaskMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.bottomsheet.ConfBottomSheetHelper;
import com.belrozo.videobox.view.tips.TipHelper;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * What the meeting screen does at its turning points: whether it may open, work that waits for the
 * meeting to be connected, closing its sub-screens, entering silent mode (waiting room) and the
 * result of setting the session branding.
 */
public class ZmConfUIHelper {
    private static final String TAG = "ZmConfUIHelper";

    /** The meeting screen opens only once the SDK is set up; else it closes at once. */
    public static boolean checkConfActivity(Activity activity) {
        if (VideoBoxApplication.getInstance() == null) {
            ZMLog.w(TAG, "checkConfActivity: the SDK is not initialized");
            // The activity is finished before false is returned, so a false result means it is
            // already closing.
            activity.finish();
            return false;
        }
        return true;
    }

    /** Runs the task now when the meeting is connected, else when it becomes ready. */
    public static void runAfterConfReady(Activity activity, Runnable task) {
        // This checks connected rather than ready. Queued tasks run only when ConfPendingTaskMgr
        // runs them; nothing here triggers that.
        if (ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            task.run();
        } else {
            ConfPendingTaskMgr.getInstance().addPending(task);
        }
    }

    /**
     * Closes the meeting's screens opened over the given one (the SDK's own screens); with
     * inMeetingToo, the in-meeting ones also when they belong to another task.
     */
    public static void finishSubActivities(Activity confActivity, boolean inMeetingToo) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Stays -1 when the meeting activity isn't tracked, and then every tracked activity is
        // checked.
        int index = -1;
        for (int i = 0; i < tracker.getActivityCount(); i++) {
            // There is no break, so if the same activity is tracked twice, the highest index wins.
            if (tracker.getActivityAt(i) == confActivity) {
                index = i;
            }
        }
        // Walks from the last tracked activity down to just above the meeting activity. For
        // example, with 5 tracked and the meeting at index 2, only indexes 4 and 3 are checked.
        for (int i = tracker.getActivityCount() - 1; i > index && i >= 0; i--) {
            Activity activity = tracker.getActivityAt(i);
            // Only ZMActivity screens that aren't already finishing are closed. Without
            // inMeetingToo, a screen must also share the meeting activity's task.
            if (activity instanceof ZMActivity && !activity.isFinishing()
                    && (inMeetingToo || activity.getTaskId() == confActivity.getTaskId())) {
                activity.finish();
            }
        }
    }

    /** In silent mode (waiting room) no tips or bottom sheets stay over the meeting screen. */
    public static void onEnterSilentMode(Context context) {
        // Other contexts, such as an application context, have no fragment manager, so nothing is
        // dismissed for them.
        if (context instanceof ZMActivity) {
            FragmentManager fm = ((ZMActivity) context).getSupportFragmentManager();
            TipHelper.dismiss(fm);
            ConfBottomSheetHelper.dismiss(fm);
        }
    }

    public static void onSessionBrandingResult(FragmentManager fragmentManager, boolean success) {
        ZMLog.i(TAG, "onSessionBrandingResult success=%b", success);
    }
}
