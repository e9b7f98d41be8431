/*
 * Adds one mutable flag to LeaveInfo's fields. The flag stays false until setLeaveReasonNotified
 * sets it.
 */
package us.zoom.proguard;

/** The screen leaves the meeting; whether the leave reason was already told to the host app. */
public class LeaveCallInfo extends LeaveInfo {
    private boolean leaveReasonNotified;

    public void setLeaveReasonNotified(boolean leaveReasonNotified) {
        this.leaveReasonNotified = leaveReasonNotified;
    }

    public boolean isLeaveReasonNotified() {
        return leaveReasonNotified;
    }
}
