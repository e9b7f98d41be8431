/*
 * A single-method interface, so a lambda can implement it.
 */
package us.zoom.proguard;

/** Told when a meeting link (its meeting number) inside a chat text is tapped. */
public interface ZoomUrlClickListener {
    void onMeetingNoClick(String meetingNo);
}
