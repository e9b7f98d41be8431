/*
 * Cancels notification 14 when the app returns to the front, or when the conference process stops
 * while the app is in the background. It does this by adding a process listener on each move to
 * the background and removing it on each return to the front. Each move also broadcasts an event
 * carrying the foreground activity's class name: code 23 for background, 24 for front. On each
 * resumed ZMActivity it dispatches pending foreground tasks and meeting handling.
 */
package com.belrozo.videobox.common.model;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import us.zoom.libtools.helper.ActivityTracker;
import android.app.Activity;
import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.broadcast.ZmConfBroadCastReceiver;
import com.belrozo.videobox.broadcast.model.common.FrequentEmojiEvent;
import com.belrozo.videobox.ptapp.AutoLogoffChecker;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.utils.meeting.MeetingActivityHelper;

import us.zoom.proguard.AppStateListener;
import us.zoom.proguard.ConfBroadcastEvent;
import us.zoom.proguard.ConfProcessListener;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.model.ForegroundTaskManager;

public class ConfActivityListener implements AppStateListener {

    /**
     * One instance lives as long as this object, so the add in onAppMovedToBackground and the
     * remove in onAppMovedToFront refer to the same listener.
     */
    private ConfProcessListener confProcessListener = new ConfProcessListener() {
        @Override
        public void onConfProcessStarted() {
        }

        @Override
        public void onConfProcessStopped() {
            // No activity is passed to this callback, so the application instance supplies the
            // Context for cancelling the notification.
            Context context = VideoBoxApplication.getNonNullInstance();
            NotificationMgr.cancelNotification(context, 14);
        }
    };

    @Override
    public void onUserActivity() {
        AutoLogoffChecker.getInstance().onUserActivityOnUI();
    }

    @Override
    public void onAppMovedToFront(Activity activity) {
        Context context = activity;
        // The cancel also happens here, so notification 14 is cleared by whichever comes first:
        // the return to the front or the process stop.
        NotificationMgr.cancelNotification(context, 14);

        // Once the app is in front, a later process stop no longer triggers the cancel in the
        // listener.
        VideoBoxApplication.getNonNullInstance().removeConfProcessListener(confProcessListener);

        // The payload names the activity that brought the app to the front; the background
        // broadcast uses code 23 with the same payload shape.
        ZmConfBroadCastReceiver.broadcast(VideoBoxApplication.getNonNullInstance(),
                new ConfBroadcastEvent(24,
                        new FrequentEmojiEvent(activity.getClass().getName())));
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity nextActivity) {
        // Activities that are not ZMActivity get no foreground-task dispatch and no meeting
        // handling.
        if (nextActivity instanceof ZMActivity) {
            ZMActivity zmActivity = (ZMActivity) nextActivity;
            ForegroundTaskManager.getInstance().dispatchForActivity(zmActivity);
            MeetingActivityHelper.handleActivity(zmActivity);
        }
    }

    @Override
    public void onMoveToBackground(Activity activity) {

    }

    @Override
    public void onAppMovedToBackground(Activity activity) {
        // Registration happens only here, so the listener acts only while the app is in the
        // background.
        VideoBoxApplication.getNonNullInstance().addConfProcessListener(confProcessListener);

        ZmConfBroadCastReceiver.broadcast(VideoBoxApplication.getNonNullInstance(),
                new ConfBroadcastEvent(23,
                        new FrequentEmojiEvent(activity.getClass().getName())));
    }

    /** The meeting screen must be started again: it is no longer in the app's stack. */
    public static boolean isNeedToConf() {
        return ActivityTracker.getInstance().getActivity(ConfActivityHelper.getConfActivityClass().getName()) == null;
    }
}
