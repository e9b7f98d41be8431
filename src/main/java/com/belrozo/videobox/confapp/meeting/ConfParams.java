package com.belrozo.videobox.confapp.meeting;

/**
 * The host app's choices for the meeting screen's controls.
 */
public class ConfParams {
    private boolean switchCameraButtonDisabled;

    public boolean isSwitchCameraButtonDisabled() {
        return switchCameraButtonDisabled;
    }

    public void setSwitchCameraButtonDisabled(boolean disabled) {
        switchCameraButtonDisabled = disabled;
    }
}
