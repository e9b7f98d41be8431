/*
 * Every method accepts its arguments and does nothing, so calls in any order leave no state
 * behind.
 */
package us.zoom.proguard;

/**
 * The meeting's video state as the engine reports it (the user whose video is active, the users whose video
 * started): nothing reads it, so none is kept.
 */
public class VideoState {
    /** The user's video is the active one now. */
    public void updateUser(int confInstType, long userId) {
    }

    /** The user's video started. */
    public void addUser(int confInstType, long userId) {
    }

    public void reset() {
    }
}
