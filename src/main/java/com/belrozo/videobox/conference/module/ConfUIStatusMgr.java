/*
 * Holds conference-wide UI state in a singleton: a stored state value passed to task moves, the
 * event task manager, the last picture-in-picture flag, and a countdown before leaving the green
 * room. init wires the state delegate, the activity listener, the broadcast receivers and
 * conference notifications. The constructor registers the instance with ConfInstManager for
 * resource release. PiP changes arrive through handlePictureInPictureChanged, which drops repeats
 * before onPictureInPictureModeChanged either moves the conference activity back or brings the
 * task and conference screen forward. startWaitingLeaveGRTimer dispatches a UI command when the
 * countdown starts and when it ends, then leaves the green room.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.lifecycle.Lifecycle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.ZmUsbBroadCastReceiver;
import com.belrozo.videobox.common.model.ConfActivityListener;
import com.belrozo.videobox.confapp.gr.CmmGREventSink;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfPipHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.state.ConfStateMgr;
import com.belrozo.videobox.conference.ui.ZmBaseConfActivity;
import com.belrozo.videobox.conference.ui.ZmConfPipActivity;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.LogUtils;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.helper.ActivityTracker;
import us.zoom.libtools.helper.EventTaskManager;
import us.zoom.libtools.utils.ActivityLauncher;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.libtools.utils.ZmOsUtils;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfStateDelegate;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UICommandInfo;

/**
 * 这个定义许多和界面状态，界面启动相关的属性，在一个会议中
 */
public class ConfUIStatusMgr implements ConfResourceReleasable {

    /**
     * Created eagerly at class load, so the constructor's registration with ConfInstManager
     * happens then.
     */
    private static ConfUIStatusMgr INSTANCE = new ConfUIStatusMgr();

    private static final String LOG_TAG = "ZmConfUIStatusMgr";

    /**
     * Milliseconds left in the leave countdown; above 0 means a countdown is running, updated on
     * each one-second tick and set to 0 in onFinish.
     */
    private long remainingWaitMs = 0;

    /**
     * -1 means no state has been set; the value is passed as is to ZmAppUtils.moveTaskToFront when
     * PiP ends.
     */
    private int activeState = -1;

    private CountDownTimer waitTimer;

    private EventTaskManager eventTasks;

    /**
     * Last PiP state applied; handlePictureInPictureChanged compares against it to skip repeats.
     */
    private boolean inPipMode = false;

    private ConfUIStatusMgr() {
        // Registers for releaseConfResource callbacks, which do nothing in this class.
        ConfInstManager.getInstance().addConfResourceReleasable(this);
    }

    public static ConfUIStatusMgr getInstance() {
        return INSTANCE;
    }

    public int getActiveState() {
        return activeState;
    }



    public EventTaskManager getEventTasks() {
        return eventTasks;
    }

    public long getRemainingWaitMs() {
        return remainingWaitMs;
    }

    public boolean hasActiveState() {
        return activeState != -1;
    }


    public boolean isJoiningOrLeavingGR() {
        // Any state other than JoinOrleavedSucess counts as joining or leaving.
        return CmmGREventSink.getInstance().getJoinOrLeaveGrStateInfo().getState() != ZmJoinOrLeaveGrState.State.JoinOrleavedSucess;
    }

    public boolean isWaitingToLeaveGR() {
        // Drops to 0 only in onFinish, so this stays true until the countdown has fully finished.
        return remainingWaitMs > 0;
    }

    /**
     * Sets up the state delegate, the activity listener, both broadcast receivers, conference
     * notifications, and the blocked-activity entry for the PiP activity.
     */
    public void init(Context context) {
        ConfStateMgr.getInstance().setDelegate(new ConfStateDelegate());

        ActivityTracker.getInstance().addListener(new ConfActivityListener());

        //注册广播接收器
        ZmConfBroadCastReceiver receiver = new ZmConfBroadCastReceiver();
        receiver.register(context);

        ZmUsbBroadCastReceiver usbBroadCastReceiver = new ZmUsbBroadCastReceiver();
        usbBroadCastReceiver.register(context);

        NotificationMgr.initConfNotification(context);

        ActivityLauncher.addBlockedActivity(ZmConfPipActivity.class);
    }


    /**
     * Order matters: the foldable activity is told first, then the normal conference activity,
     * then the PiP activity is finished; each lookup is by class name, and instanceof skips
     * missing or different activities.
     */
    public void onBeforeEndConf() {
        // notify the foldable conf activity first
        Activity foldableConfActivity = ActivityTracker.getInstance().getActivity(ZmFoldableConfActivity.class.getName());
        if (foldableConfActivity instanceof ZmFoldableConfActivity) {
            ((ZmFoldableConfActivity) foldableConfActivity).onBeforeEndConf();
        }
        Class<?> confActivityCls = ConfActivityHelper.getConfActivityClass();
        Activity confActivity = ActivityTracker.getInstance().getActivity(confActivityCls.getName());
        if (confActivity instanceof ConfActivityNormal) {
            ((ConfActivityNormal) confActivity).onBeforeEndConf();
        }

        Activity activity = ActivityTracker.getInstance().getActivity(ZmConfPipActivity.class.getName());
        if (activity instanceof ZmConfPipActivity) {
            ZmConfPipActivity confPipActivity = (ZmConfPipActivity) activity;

            // Leaving in PiP is recorded only if the PiP activity is still alive and really in
            // PiP; isInPictureInPictureMode needs API 24, hence the version check.
            if (!confPipActivity.isFinishing() && !confPipActivity.isDestroyed() && ZmOsUtils.isAtLeastN() && confPipActivity.isInPictureInPictureMode()) {
                ConfDataHelper.getInstance().setLeaveMeetingInPip(true);
            }
            confPipActivity.finish(true);
        }
    }

    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, boolean moveToBack) {
        inPipMode = isInPictureInPictureMode;
        // Entering PiP moves the conference activity to the back only when asked to and when it is
        // at least STARTED.
        if (isInPictureInPictureMode) {
            Activity activity = ActivityTracker.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
            if (activity instanceof ZmBaseConfActivity) {
                ZmBaseConfActivity baseConfActivity = (ZmBaseConfActivity) activity;
                ZMLog.d(LOG_TAG, "onPictureInPictureModeChanged baseConfActivity autoMoveToBack=%b currentState=%s", moveToBack, baseConfActivity.getLifecycle().getCurrentState().name());
                if (moveToBack && baseConfActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    ZmAppUtils.moveActivityToBack(activity, true);
                }
            }
        } else {
            // Leaving PiP with a tracked top activity: a conference or PiP activity on top either
            // relaunches the conference screen or brings the task forward, while any other
            // activity is switched to the conference activity.
            if (ActivityTracker.getInstance().hasActivities()) {
                Activity act = ActivityTracker.getInstance().getTopActivity();
                ZMLog.d(LOG_TAG, "onPictureInPictureModeChanged baseConfActivity start getTopActivity=" + act + " isNeedToConf=" + ConfActivityListener.isNeedToConf());
                if (act != null) {
                    if (ConfActivityHelper.isConfActivity(act) || act instanceof ZmConfPipActivity) {
                        ConfPipHelper.setExitingPip(true);
                        if (ConfActivityListener.isNeedToConf()) {
                            ConfActivityHelper.startConfActivity(VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            ZmAppUtils.moveTaskToFront(
                                    VideoBoxApplication.getNonNullInstance(), activeState, ActivityManager.MOVE_TASK_WITH_HOME
                            );
                        }
                    } else {
                        ConfActivityHelper.switchToConfActivity(act);
                    }
                    return;
                }
            }

            // With no tracked top activity, the task is brought forward and the conference
            // activity is started if it isn't tracked or needs restarting; NEW_TASK is required
            // because an application context starts it.
            ConfPipHelper.setExitingPip(true);
            ZmAppUtils.moveTaskToFront(
                    VideoBoxApplication.getNonNullInstance(), activeState, ActivityManager.MOVE_TASK_WITH_HOME
            );
            Activity confActivity = ActivityTracker.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName());
            if (confActivity == null || ConfActivityListener.isNeedToConf()) {
                ZMLog.d(LOG_TAG, "onPictureInPictureModeChanged() called, confActivity isn't in the stack");
                ConfActivityHelper.startConfActivity(VideoBoxApplication.getNonNullInstance(), Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ZMLog.d(LOG_TAG, "onPictureInPictureModeChanged baseConfActivity end getTopActivity=" + ActivityTracker.getInstance().getTopActivity());
        }
    }

    /** A move to or from the green room has not finished (the screen is rebuilt meanwhile). */
    public boolean isGrStateNotSucceeded() {
        return isJoiningOrLeavingGR();
    }

    /** The meeting goes into or out of picture-in-picture; nothing happens when it already is in that mode. */
    public void handlePictureInPictureChanged(boolean isInPictureInPictureMode, boolean moveToBack) {
        if (inPipMode != isInPictureInPictureMode) {
            onPictureInPictureModeChanged(isInPictureInPictureMode, moveToBack);
        }
    }

    public boolean isInPipMode() {
        return inPipMode;
    }

    /** The layers over the videos (names, icons) are hidden while the meeting shows in picture-in-picture. */
    public boolean isExtensionHidden() {
        return inPipMode;
    }

    /** The meeting is in picture-in-picture (the panels over the content hide meanwhile). */
    public boolean isPipEnabled() {
        return inPipMode;
    }

    /** The meeting's floating panels are hidden: in picture-in-picture. */
    public boolean isHidden() {
        return isExtensionHidden();
    }

    /** The meeting shows on one screen of the device: this client has no second-screen mode. */
    public boolean isMultiScreen() {
        return false;
    }

    public void setActiveState(int state) {
        activeState = state;
    }

    public void setEventTasks(EventTaskManager tasks) {
        eventTasks = tasks;
        LogUtils.log("setEventTasks eventTasks=" + eventTasks);
    }

    /**
     * Only one countdown runs at a time: while remainingWaitMs is above 0, later calls are ignored
     * even with another status or duration, and a ms of 0 or less blocks no later call.
     */
    public void startWaitingLeaveGRTimer(final int status, long ms) {
        if (isWaitingToLeaveGR()) {
            // timer already exists
            return;
        }

        remainingWaitMs = ms;

        // first round, notify ui the timer started
        UICommand cmd = new UICommand(new UICommandInfo(status, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null);

        ConfStateMgr.getInstance().getCommandDispatcher().dispatch(cmd);

        // cancel any previous timer and start a new one
        if (waitTimer != null) {
            waitTimer.cancel();
        }
        // Ticks every 1000 ms; for ms = 5000, remainingWaitMs moves through values near 5000,
        // 4000, ... 1000, then becomes 0 in onFinish before the command is dispatched and leaveGR
        // is called.
        waitTimer = new CountDownTimer(ms, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingWaitMs = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // clear timer and notify ui
                remainingWaitMs = 0;
                UICommand cmd = new UICommand(new UICommandInfo(status, ZmConfUICmdType.ON_WAITING_LEAVE_GR_CHANGED), null);

                // Dispatched before leaving, so the UI already reads remainingWaitMs as 0 and
                // isWaitingToLeaveGR as false.
                ConfStateMgr.getInstance().getCommandDispatcher().dispatch(cmd);

                // leave GR when the countdown ends
                GRMgr.getInstance().leaveGR();

            }
        };

        waitTimer.start();
    }

    /**
     * Called through the constructor's registration with ConfInstManager; the countdown and PiP
     * flag are left as they are.
     */
    @Override
    public void releaseConfResource() {
        // nothing to release
    }
}
