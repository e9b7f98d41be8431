package com.belrozo.videobox.conference.module;

import android.app.Activity;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/** My video while the app goes to the background and comes back: stopped on the way out, started again on return. */
public class ConfVideoStateModule {
    private static final ConfVideoStateModule INSTANCE = new ConfVideoStateModule();

    public static ConfVideoStateModule getInstance() {
        return INSTANCE;
    }

    /** Stops my video as the app goes to the background; true when it was on. */
    public boolean stopVideoForBackground() {
        VideoSessionMgr video = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        return video != null && video.stopMyVideo(0);
    }

    /** The app is back: my video stopped for the background starts again. */
    public void resumeVideo(Activity activity) {
        VideoSessionMgr video = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (video != null && ConfDataHelper.getInstance().isVideoStoppedByMoveToBackground()) {
            video.startMyVideo(0);
            ConfDataHelper.getInstance().setVideoStoppedByMoveToBackground(false);
        }
    }
}
