/*
 * Plain mutable holder; MeetingService requires meetingNo to be digits, with spaces allowed.
 */
package us.zoom.sdk;

/**
 * Which meeting to join and under which name: meeting number, passcode, display name.
 */
public class JoinMeetingParams {
    public String meetingNo;
    public String password;
    public String displayName;
}
