/*
 * isEnabled takes no flag name and always returns false, so every feature it guards stays off.
 */
package us.zoom.proguard;

/**
 * Stand-in for the feature switches the meeting service turns on for a client (there is no meeting service
 * here): none is turned on.
 */
public class FeatureFlags {
    public static boolean isEnabled() {
        return false;
    }
}
