/*
 * Forwards the meeting screen's display, rotation and far-end camera events to their handlers: a
 * crop-mode update, a LiveData post, the video status model, or the default instance's video
 * session.
 */
package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

/**
 * The meeting screen's display and camera model: the camera can be switched when the device has more
 * than one.
 */
public class DisplayOrientationModel extends BaseConfModel {
    public DisplayOrientationModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    /** The display changed: the gallery lays its users out again. */
    public void onDisplayChanged() {
        MeetingUtils.onVideoLayoutCropModeChanged();
    }

    /** The device turned: my video turns with it (the rotation goes to the screens that show my video). */
    public void onOrientationChanged(int orientation) {
        // The orientation value is posted as given, without conversion.
        getConfLiveData(ZmConfLiveDataType.MY_VIDEO_ROTATION_CHANGED).setValue(orientation);
    }

    /** The far-end camera control changed in the engine: the meeting screen shows its panel as it is now. */
    public void requestRefresh() {
        // The video status model is looked up by class name on the shared view model. With no view
        // model, or no such model registered, the refresh is skipped.
        ConfVideoStatusModel statusModel = confViewModel == null ? null
                : (ConfVideoStatusModel) confViewModel.getConfModel(ConfVideoStatusModel.class.getName());
        if (statusModel != null) {
            statusModel.updateCameraStatus();
        }
    }

    /** My answer to a user who asks to control my camera. */
    public void respondControlRequest(boolean approve, long userId) {
        // The user id and the answer go straight to the default instance's video session; no state
        // is kept here.
        ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().respondFeccRequest(userId, approve);
    }

    public boolean canSwitchCamera() {
        // True only with two or more cameras: 1 camera gives false and 2 give true.
        return ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().getNumberOfCameras() > 1;
    }
}
