/*
 * Tracks conference UI state across activity lifecycle callbacks and keeps a process-wide
 * "switching" flag used by ConfActivitySwitchHelper. Pausing a conference activity sets the flag,
 * and a 3-second delayed task clears it unless a conference activity resumes first. Static
 * timestamps record when the user was last in the PT UI and when a conference activity last went
 * to the background; isInPtOrConfUi compares them. Front and background moves resume or stop
 * video, and consume the user-leave hint, only once the Mainboard exists and is initialized.
 */
package com.belrozo.videobox.common.model;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.context.ZmConfContext;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfActivitySwitchHelper;
import com.belrozo.videobox.conference.module.ConfMainModule;
import com.belrozo.videobox.conference.module.ConfVideoStateModule;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.util.NotificationMgr;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.ZmDebugUtils;
import us.zoom.proguard.AppStateListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.model.ForegroundTaskManager;

public class ConfProcessStateTracker implements AppStateListener {
    private static final String TAG = "ConfProcessStateImpl";
    /**
     * lastInConfUiTime comes from SystemClock.elapsedRealtime, so the comparison in isInPtOrConfUi
     * needs setLastInPtUiTime callers to pass values from the same clock.
     */
    private static long lastInPtUiTime;
    private static long lastInConfUiTime;
    public static final long DELAY_MS = 3000;
    public static void setLastInPtUiTime(long lastInPtUiTime) {
        ConfProcessStateTracker.lastInPtUiTime = lastInPtUiTime;
        ZmDebugUtils.log("setLastInPTUI mLastInPTUI=" + lastInPtUiTime);
    }

    public static  boolean isInPtOrConfUi() {
        ZMLog.i(TAG, "mLastInPTUI=%d mLastInConfUI=%d", lastInPtUiTime, lastInConfUiTime);
        // Both times start at 0, so until one is set the result depends only on isPTInFront.
        // Example: PT not in front, PT time 8000 and conf time 7000 gives true; a conf time of
        // 9000 gives false.
        return (VideoBoxApplication.getNonNullInstance().isPTInFront()||
                lastInPtUiTime > lastInConfUiTime);
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so this object must
     * be built on a thread that has one.
     */
    private Handler handler = new Handler();
    private Runnable delayedRunnable = new Runnable() {
        @Override
        public void run() {
            ConfActivitySwitchHelper.setSwitching(false);
        }
    };

    @Override
    public void onUserActivity() {

    }

    @Override
    public void onAppMovedToFront(Activity activity) {
        NotificationMgr.cancelNotification(VideoBoxApplication.getNonNullInstance(), 14);
        VideoBoxApplication.getNonNullInstance().checkConfService();

        Mainboard mainboard = Mainboard.getMainboard();
        // Without an initialized Mainboard, only the notification cancel and the service check
        // run.
        if (mainboard != null && mainboard.isInitialized()) {
            if (activity instanceof ZMActivity) {
                ConfVideoStateModule.getInstance().resumeVideo(activity);
                ConfMainModule.getInstance().updateAppState(0);
            }
            resumeConfForGrJoin(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ConfActivityHelper.isConfActivity(activity)) {
            // removeCallbacks runs before postDelayed so that repeated pauses restart the timer
            // rather than stacking. Example: pauses at 0 ms and 1000 ms clear the flag at 4000 ms.
            ConfActivitySwitchHelper.setSwitching(true);
            handler.removeCallbacks(delayedRunnable);
            handler.postDelayed(delayedRunnable, DELAY_MS);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof ZMActivity) {
            ZMActivity zmActivity = (ZMActivity) activity;
            // A ZmFoldableConfActivity still gets its foreground tasks dispatched, but it is not
            // bound to ZmConfContext.
            if (!(activity instanceof ZmFoldableConfActivity)) {
                ZmConfContext.getInstance().bindActivity(activity);
            }
            ForegroundTaskManager.getInstance().dispatchForActivity(zmActivity);
            if (ConfActivityHelper.isConfActivity(activity)) {
                // The flag is cleared at once here; the posted runnable stays queued and later
                // sets false again.
                ConfActivitySwitchHelper.setSwitching(false);
            }
        }
    }

    @Override
    public void onMoveToBackground(Activity activity) {
        // Cancelling the pending clear means a flag set by an earlier pause stays true while the
        // app is in the background.
        handler.removeCallbacks(delayedRunnable);
        if (ConfActivityHelper.isConfActivity(activity)) {
            lastInConfUiTime = SystemClock.elapsedRealtime();
            ZMLog.i(TAG, "notifyMoveToBackground mLastInConfUI=" + lastInConfUiTime);
        }
    }

    @Override
    public void onAppMovedToBackground(Activity activity) {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard != null && mainboard.isInitialized()) {
            if (activity instanceof ZMActivity) {
                // Stores what stopVideoForBackground returned in ConfDataHelper.
                ConfDataHelper.getInstance()
                        .setVideoStoppedByMoveToBackground(ConfVideoStateModule.getInstance().stopVideoForBackground());
            }

            if (ConfActivityHelper.isConfActivity(activity)) {
                if (ConfDataHelper.getInstance().isUserLeaveHint()) {
                    ConfActivityHelper.handleUserLeaveHint(activity, false);
                }
            }
            // The hint is reset on every background move, handled or not, so it cannot carry over
            // to the next one.
            ConfDataHelper.getInstance().setUserLeaveHint(false);
        }
    }

    private void resumeConfForGrJoin(Activity activity) {
        if (CmmGREventSink.getInstance().isGRJoinInBack()) {
            CmmGREventSink.getInstance().goConfForGRjoin(activity);
        }
    }
}
