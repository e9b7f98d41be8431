/*
 * One method, called when the view's units must follow a new set of users.
 */
package us.zoom.proguard;

/**
 * What a video view's render proxy does for the view: match its units to the users it shows anew.
 */
public interface VideoViewCallback {
    void updateSubscription();
}
