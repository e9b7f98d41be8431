/*
 * Joins go from CONNECTING to INMEETING or FAILED; bad numbers go straight to FAILED.
 */
package us.zoom.sdk;

/**
 * States of the meeting that {@link MeetingService} reports to its listeners.
 */
public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_CONNECTING,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_FAILED
}
