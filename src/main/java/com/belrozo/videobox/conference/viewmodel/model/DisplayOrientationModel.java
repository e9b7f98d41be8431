package com.belrozo.videobox.conference.viewmodel.model;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

/**
 * The meeting screen's display and camera model: the camera can be switched when the device has more
 * than one.
 */
public class DisplayOrientationModel extends BaseConfModel {
    public DisplayOrientationModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    public boolean canSwitchCamera() {
        return ConfInstManager.getInstance().getDefaultConfInst().getVideoObj().getNumberOfCameras() > 1;
    }
}
