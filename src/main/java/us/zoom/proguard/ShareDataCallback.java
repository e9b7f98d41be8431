/*
 * One callback that names the conference instance type and the user.
 */
package us.zoom.proguard;

/** A share view told that the shared content of a user changed its size. */
public interface ShareDataCallback {
    void updateShareDataSize(int confInstType, long userId);
}
