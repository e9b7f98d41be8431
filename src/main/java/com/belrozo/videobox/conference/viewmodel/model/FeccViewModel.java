/*
 * Reads the far-end camera user id from the default instance's video session and keeps no state of
 * its own.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The far-end camera control of the meeting screen: whose camera I control.
 */
public class FeccViewModel extends BaseConfModel {

    public FeccViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /** The user who gave me control of their camera, 0 when none. */
    public long getFeccUserId() {
        VideoSessionMgr videoMgr = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        // A missing video session counts as no controlled camera, so callers get the same 0 as for
        // an unset id and need no null check.
        return videoMgr == null ? 0L : videoMgr.getFeccUserId();
    }
}
