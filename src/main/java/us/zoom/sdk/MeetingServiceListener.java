/*
 * MeetingService calls onMeetingStatusChanged with the same code as errorCode and
 * internalErrorCode.
 */
package us.zoom.sdk;

/**
 * Receives the meeting status changes of {@link MeetingService}.
 */
public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);

    void onMeetingParameterNotification(MeetingParameter meetingParameter);
}
