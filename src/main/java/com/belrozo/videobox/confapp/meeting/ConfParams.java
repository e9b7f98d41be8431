package com.belrozo.videobox.confapp.meeting;

/**
 * The host app's choices for the meeting screen: close the screen when the meeting is left, show no error
 * message when a meeting fails (the failure only goes back to the host app), and hide the switch-camera button.
 */
public class ConfParams {
    private boolean mbCloseOnLeaveMeeting;
    private boolean mbNoMeetingErrorMsg;
    private boolean switchCameraButtonDisabled;

    public boolean isMbCloseOnLeaveMeeting() {
        return mbCloseOnLeaveMeeting;
    }

    public void setMbCloseOnLeaveMeeting(boolean close) {
        mbCloseOnLeaveMeeting = close;
    }

    public boolean isMbNoMeetingErrorMsg() {
        return mbNoMeetingErrorMsg;
    }

    public void setMbNoMeetingErrorMsg(boolean noMeetingErrorMsg) {
        mbNoMeetingErrorMsg = noMeetingErrorMsg;
    }

    public boolean isSwitchCameraButtonDisabled() {
        return switchCameraButtonDisabled;
    }

    public void setSwitchCameraButtonDisabled(boolean disabled) {
        switchCameraButtonDisabled = disabled;
    }
}
