/*
 * Singleton that mutes or unmutes my video through the default meeting instance's video object,
 * doing nothing when that object is absent.
 */
package com.belrozo.videobox.confapp.component;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * The meeting screen's components as other parts drive them: my video muted or unmuted from outside the
 * video controls.
 */
public class ZMConfComponentMgr {
    private static final ZMConfComponentMgr instance = new ZMConfComponentMgr();

    public static ZMConfComponentMgr getInstance() {
        return instance;
    }

    /** Stops my video (mute) or starts it again. */
    public void sinkInMuteVideo(boolean mute) {
        VideoSessionMgr videoMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoMgr == null) {
            return;
        }
        // Mute stops my video and unmute starts it again, both calls passing the same argument 0.
        if (mute) {
            videoMgr.stopMyVideo(0);
        } else {
            videoMgr.startMyVideo(0);
        }
    }
}
