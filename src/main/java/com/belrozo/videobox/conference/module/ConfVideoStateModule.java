/*
 * Passes my video's background and foreground transitions to VideoStatusMgr through one shared
 * instance; stopVideoForBackground is the call made on leaving, and resumeVideo is the call made
 * on return.
 */
package com.belrozo.videobox.conference.module;

import android.app.Activity;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;

/**
 * My video while the app goes to the background and comes back: stopped on the way out, started again on
 * return, as VideoStatusMgr does it.
 */
public class ConfVideoStateModule {
    private static final ConfVideoStateModule INSTANCE = new ConfVideoStateModule();

    public static ConfVideoStateModule getInstance() {
        return INSTANCE;
    }

    /** Stops my video as the app goes to the background; true when it was on. */
    public boolean stopVideoForBackground() {
        return VideoStatusMgr.getInstance().checkAndStopMyVideo();
    }

    /** The app is back: my video, if I had it on, starts again. */
    public void resumeVideo(Activity activity) {
        VideoStatusMgr.getInstance().checkAndResumeMyVideo(activity);
        // The background-stop flag in ConfDataHelper goes back to false only after the resume call
        // has run, whatever that call did.
        ConfDataHelper.getInstance().setVideoStoppedByMoveToBackground(false);
    }
}
