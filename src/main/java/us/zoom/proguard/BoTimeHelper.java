/*
 * Always reports zero seconds left, so callers treat the rooms as having no time limit.
 */
package us.zoom.proguard;

/**
 * Time of the running breakout rooms. The stand-in engine's rooms have no time limit, so no time is left
 * to count down.
 */
public class BoTimeHelper {
    /** Seconds before the rooms' time is up; zero or less when they have no limit. */
    public static int getRemainingTime() {
        return 0;
    }
}
