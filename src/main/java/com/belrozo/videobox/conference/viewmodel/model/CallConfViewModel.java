/*
 * Decides, for the call-connecting screen, whether the meeting content and the toolbar are shown.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The call part of the meeting screen while the call connects: the toolbar stays, the meeting
 * content shows only once my video is on.
 */
public class CallConfViewModel extends BaseConfModel {
    public CallConfViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "CallConfViewModel";
    }

    public boolean shouldShowContentView() {
        // Re-asks the current conference instance on every call; true whenever it does not report
        // that nobody is sending video.
        return !ConfInstManager.getInstance().getCurrentConfInst().noOneIsSendingVideo();
    }

    public boolean shouldShowToolBar() {
        return true;
    }
}
