package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.confapp.meeting.ConfParams;
import com.belrozo.videobox.conference.module.ConfPendingTaskMgr;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import us.zoom.core.helper.ZMLog;

/**
 * The main model of the meeting screen: whether the toolbars are shown, told to the screen's parts through
 * ON_TOOLBAR_VISIBILITY.
 */
public class ConfMainViewModel extends BaseConfModel {
    private boolean toolbarShown = true;
    private boolean halfOpened;
    private final ConfSettings confSettings = new ConfSettings();

    public ConfMainViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfMainViewModel";
    }

    /** Shows the toolbars when hidden, hides them when shown. */
    public void switchToolbar() {
        toolbarShown = !toolbarShown;
        getConfLiveData(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY).setValue(toolbarShown);
    }

    /** The meeting is ready: the work that waited for it runs. */
    public void onConfReady() {
        ConfPendingTaskMgr.getInstance().runPending();
    }

    /**
     * The host asks for the waiting room's list anew (from its prompt): the engine stand-in keeps it and puts
     * nobody on hold, so there is nothing to fetch.
     */
    public void refreshWaitingRoom() {
        ZMLog.d(getTAG(), "refreshWaitingRoom");
    }

    /** Whether the device is half-folded (a tabletop posture). */
    public void setHalfOpened(boolean halfOpened) {
        this.halfOpened = halfOpened;
    }

    public boolean isHalfOpened() {
        return halfOpened;
    }

    /** The paddings the main area keeps clear (the screen's status bar padding; none before it is set). */
    public us.zoom.proguard.ViewInsets getInsets() {
        ConfStateViewModel stateViewModel = viewModel == null ? null
                : (ConfStateViewModel) viewModel.getModel(ConfStateViewModel.class.getName());
        us.zoom.proguard.ViewInsets insets = stateViewModel == null ? null : stateViewModel.getStatusBarPadding();
        return insets == null ? new us.zoom.proguard.ViewInsets(0, 0, 0, 0) : insets;
    }

    public ConfSettings getConfSettings() {
        return confSettings;
    }

    /** The host app's choices for the meeting screen. */
    public ConfParams getConfParams() {
        return confSettings;
    }

    /** The host app's choices for the meeting screen, under the name the screen's older parts use. */
    public static class ConfSettings extends ConfParams {
    }
}
