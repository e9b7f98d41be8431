/*
 * Keeps my video's started flag in step with the engine and posts the camera-related signals the
 * meeting screen shows. onMyVideoStatusChanged copies the started flag from the default instance's
 * video session into ConfDataHelper. The other methods build a value and post it to a meeting or
 * dialog LiveData for the screen's observers.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import us.zoom.proguard.FeccUiState;

/**
 * The state of my video on the meeting screen: whether it is started, and the dialogs that tell why the camera
 * did not start.
 */
public class ConfVideoStatusModel extends BaseConfModel {

    public ConfVideoStatusModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /** The engine reports my video started or stopped. */
    public void onMyVideoStatusChanged() {
        // When the default instance has no video session, the stored flag keeps its previous
        // value.
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        if (videoObj != null) {
            ConfDataHelper.getInstance().setMyVideoStarted(videoObj.isVideoStarted());
        }
    }

    /** The users' cameras changed: the far-end camera panel shows while I control one. */
    public void updateCameraStatus() {
        // A new state object is built on each call. The panel is visible when a far-end camera
        // user id is set (non-zero), and its controls follow that visibility, so the two flags are
        // always both true or both false.
        FeccUiState state = new FeccUiState();
        state.setVisible(ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().getFeccUserId() != 0);
        state.setControlsVisible(state.isVisible());
        getConfLiveData(ZmConfLiveDataType.REFRESH_FECC_UI).setValue(state);
    }

    public void alertStartCameraFailed() {
        getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_START_CAMERA_FAILED).setValue(true);
    }

    /** My video can't start for the reason (host stopped it, no privilege...). */
    public void showCannotStartVideoDialog(int reason) {
        // The reason code is posted unchanged for the dialog's observer.
        getConfDialogLiveData(ZmConfDialogLiveDataType.SHOW_CANNOT_START_VIDEO_DIALOG).setValue(reason);
    }
}
