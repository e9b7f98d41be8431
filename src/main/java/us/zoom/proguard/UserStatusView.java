/*
 * One callback, made when the size of the shown video data changes.
 */
package us.zoom.proguard;

/** A user video view that shows the size of the user's video data: refreshed when the size changes. */
public interface UserStatusView {
    void refreshDataSize();
}
