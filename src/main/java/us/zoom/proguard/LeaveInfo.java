/*
 * A plain holder read through getters only. The call id and reason are strings that may be null,
 * and the seven boolean flags are independent of each other, so nothing here stops several leave
 * kinds from being marked together.
 */
package us.zoom.proguard;

/**
 * How the meeting screen leaves: the call to tell ended or left (by its id), whether the tip goes, and which
 * leave it is (end the meeting, leave it, its breakout room, its backstage, the webinar, or leave with a reason).
 */
public class LeaveInfo {
    /**
     * Names the call that the ended or left notifications refer to.
     */
    private String callId;
    private boolean notifyCallEnded;
    private boolean notifyCallLeft;
    private boolean dismissTip;
    /**
     * The five leave-kind flags are not exclusive, so a reader has to decide which one wins if
     * more than one is true.
     */
    private boolean endMeeting;
    private boolean leaveMeeting;
    private boolean leaveBreakout;
    private boolean leaveBackstage;
    private boolean leaveWebinar;
    private String leaveReason;

    public String getCallId() {
        return callId;
    }

    public boolean shouldNotifyCallEnded() {
        return notifyCallEnded;
    }

    public boolean shouldNotifyCallLeft() {
        return notifyCallLeft;
    }

    public boolean shouldDismissTip() {
        return dismissTip;
    }

    public boolean isEndMeeting() {
        return endMeeting;
    }

    public boolean isLeaveMeeting() {
        return leaveMeeting;
    }

    public boolean isLeaveBreakout() {
        return leaveBreakout;
    }

    public boolean isLeaveBackstage() {
        return leaveBackstage;
    }

    public boolean isLeaveWebinar() {
        return leaveWebinar;
    }

    public String getLeaveReason() {
        return leaveReason;
    }
}
