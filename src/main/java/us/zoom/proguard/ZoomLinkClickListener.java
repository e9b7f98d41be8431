/*
 * Widens the meeting-number callback with deep-link taps and long presses; onLinkLongClick returns
 * a boolean result.
 */
package us.zoom.proguard;

/** Told what is tapped in a chat text's links: a meeting number, a chat link, or a long press on a link. */
public interface ZoomLinkClickListener extends ZoomUrlListener {
    void onMeetingNoClick(String meetingNo);

    void onDeepLinkClick(String url);

    boolean onLinkLongClick(String link);
}
