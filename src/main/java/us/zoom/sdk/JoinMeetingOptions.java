/*
 * Plain mutable holder filled by the caller; MeetingService copies no_titlebar, no_bottom_toolbar,
 * no_share and meeting_views_options into the meeting screen's intent as extras.
 */
package us.zoom.sdk;

/**
 * How the meeting screen looks and behaves when joining: parts to hide and features to leave out.
 * meeting_views_options is a set of bits of views to hide.
 */
public class JoinMeetingOptions {
    public boolean no_disconnect_audio;
    public boolean no_driving_mode;
    public boolean no_meeting_end_message;
    public boolean no_titlebar;
    public boolean no_bottom_toolbar;
    public boolean no_invite;
    public boolean no_audio;
    public boolean no_share;
    public boolean no_dial_in_via_phone;
    public boolean no_dial_out_to_phone;
    public int meeting_views_options;
}
