/*
 * Extends the pip state model with the full screen's derived state. getConfUIState picks a view
 * mode from live connection and silent-mode checks and compares it with the inherited viewMode
 * field. setViewMode is the path that changes that field, keeping it and updateViewMode in step.
 * ConfMainViewModel finds this model by class name to read its ConfUIState and statusBarPadding.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.pip.ConfStatePipModel;

import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.ViewInsets;
import us.zoom.proguard.WaitJoinUiState;

/**
 * The meeting screen's state: its view mode, told by the meeting's status (connecting until the
 * meeting is connected, then the meeting view, or silent mode in the waiting room), and the
 * status-bar insets.
 */
public class ConfStateViewModel extends ConfStatePipModel {
    /**
     * Null until setStatusBarPadding is called; ConfMainViewModel.getInsets turns that null into
     * zero insets.
     */
    private ViewInsets statusBarPadding;
    /**
     * Set once by onConfSessionReady and never reset here.
     */
    private boolean sessionReady;

    public ConfStateViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfStateViewModel";
    }

    /**
     * The meeting's status changed (it became ready once I joined, in the meeting or in its waiting room):
     * the screen shows the state that the status gives.
     */
    @Override
    protected boolean onInConfStatusChanged(int status) {
        boolean handled = super.onInConfStatusChanged(status);
        // Published after the parent has run, whatever it returned, and always with FALSE.
        getLiveData(ZmConfLiveDataType.UPDATE_UI_STATUS).setValue(Boolean.FALSE);
        return handled;
    }

    /**
     * The "waiting for the host" screen of the meeting I joined: its topic, number and start time; the
     * scheduler's sign-in panel shows while nobody is signed in (the scheduler could sign in to start it).
     */
    public WaitJoinUiState getWaitJoinUiState() {
        MeetingInfoProtos.MeetingInfoProto item = ConfInstManager.getInstance().getDefaultConfContext().getMeetingItem();
        // Reads the default conference context on each call; the meeting number is passed as its
        // decimal string.
        return new WaitJoinUiState(item.getTopic(), String.valueOf(item.getMeetingNumber()), item.getStartTime(), false, -1,
                !PTApp.getInstance().isWebSignedOn());
    }

    public ConfUIState getConfUIState() {
        ZmConfViewMode mode;
        // Connection is checked before silent mode, so a disconnected meeting gives the connecting
        // view even in silent mode.
        if (!ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            mode = ZmConfViewMode.CALL_CONNECTING_VIEW;
        } else if (ConfHelper.isInSilentMode()) {
            mode = ZmConfViewMode.SILENT_VIEW;
        } else {
            mode = ZmConfViewMode.CONF_VIEW;
        }
        // The second argument is true when the derived mode differs from viewMode, e.g. CONF_VIEW
        // derived while viewMode still holds CALL_CONNECTING_VIEW.
        return new ConfUIState(mode, viewMode != mode, false, 0, 0, null);
    }

    /** The screen shows the mode now: the parts hear it through ON_CONF_VIEW_MODE_CHANGED. */
    public void setViewMode(ZmConfViewMode mode) {
        // The field is written before updateViewMode runs, so anything it triggers that calls
        // getViewMode already sees the new mode.
        viewMode = mode;
        updateViewMode(mode);
    }

    public ZmConfViewMode getViewMode() {
        return viewMode;
    }

    public void onConfSessionReady() {
        sessionReady = true;
    }

    public boolean isSessionReady() {
        return sessionReady;
    }

    public void setStatusBarPadding(ViewInsets insets) {
        statusBarPadding = insets;
    }

    public ViewInsets getStatusBarPadding() {
        return statusBarPadding;
    }
}
