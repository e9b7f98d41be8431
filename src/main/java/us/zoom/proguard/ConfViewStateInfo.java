/*
 * Mutable holder filled one field at a time through setters, with nothing validated, and only the
 * view mode has a getter. BoSwitchInfo is a nested holder of the same kind. It is attached by
 * reference, so later changes to it show through this object.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.data.ZmConfViewMode;

/**
 * The meeting screen's view state worked out from the meeting's status: the view mode, whether it still
 * connects or changes my webinar role (with the title and message to show), my mute and video state, and the
 * breakout-room switch under way.
 */
public class ConfViewStateInfo {
    /**
     * Null until setViewMode is called, so getViewMode returns null on a fresh instance.
     */
    private ZmConfViewMode viewMode;
    /**
     * On a new instance the flags start false and the two int resource fields start at 0.
     */
    private boolean connecting;
    private boolean roleChanging;
    private boolean audioMuted;
    private boolean videoOff;
    private int titleRes;
    private int messageRes;
    /**
     * Held by reference and null until set.
     */
    private BoSwitchInfo boSwitchInfo;

    public ZmConfViewMode getViewMode() {
        return viewMode;
    }

    public void setViewMode(ZmConfViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public void setRoleChanging(boolean roleChanging) {
        this.roleChanging = roleChanging;
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public void setVideoOff(boolean videoOff) {
        this.videoOff = videoOff;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setMessageRes(int messageRes) {
        this.messageRes = messageRes;
    }

    public void setBoSwitchInfo(BoSwitchInfo boSwitchInfo) {
        this.boSwitchInfo = boSwitchInfo;
    }

    /** Joining (or leaving) a breakout room, and why. */
    public static class BoSwitchInfo {
        private boolean joining;
        private int joinReason;

        public void setJoining(boolean joining) {
            this.joining = joining;
        }

        public void setJoinReason(int joinReason) {
            this.joinReason = joinReason;
        }
    }
}
