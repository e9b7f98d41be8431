package us.zoom.sdk;

/**
 * Parameters of the meeting being joined, passed to
 * {@link MeetingServiceListener#onMeetingParameterNotification(MeetingParameter)}.
 */
public class MeetingParameter {
}
