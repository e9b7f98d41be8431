package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.proguard.ConfUIState;
import us.zoom.proguard.ViewInsets;

/**
 * The meeting screen's state: its view mode, told by the meeting's status (connecting until the
 * meeting is connected, then the meeting view, or silent mode in the waiting room), and the
 * status-bar insets.
 */
public class ConfStateViewModel extends BaseConfModel {
    private ZmConfViewMode viewMode;
    private ViewInsets statusBarPadding;
    private boolean sessionReady;

    public ConfStateViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ConfStateViewModel";
    }

    public ConfUIState getConfUIState() {
        ZmConfViewMode mode;
        if (!ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            mode = ZmConfViewMode.CALL_CONNECTING_VIEW;
        } else if (ConfHelper.isInSilentMode()) {
            mode = ZmConfViewMode.SILENT_VIEW;
        } else {
            mode = ZmConfViewMode.CONF_VIEW;
        }
        return new ConfUIState(mode, viewMode != mode, false, 0, 0, null);
    }

    public void setViewMode(ZmConfViewMode mode) {
        viewMode = mode;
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
