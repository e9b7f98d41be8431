/*
 * Three callbacks, one for each kind of link, each given the tapped link's number or URL string.
 */
package us.zoom.proguard;

/**
 * Told which link of a linkified text was tapped: a phone number (or H.323 address), a room system's
 * call address or a call link.
 */
public interface OnPhoneLinkClickListener {
    void onPhoneNumberClick(String number);

    void onZoomRoomCallClick(String url);

    void onCallLinkClick(String url);
}
