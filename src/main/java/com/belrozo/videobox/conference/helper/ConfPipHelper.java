/*
 * One process-wide flag that callers set and read around leaving picture-in-picture; it starts
 * false.
 */
package com.belrozo.videobox.conference.helper;

/**
 * Whether the meeting is leaving picture-in-picture now.
 */
public class ConfPipHelper {
    private static boolean exitingPip;

    public static void setExitingPip(boolean exiting) {
        exitingPip = exiting;
    }

    public static boolean isExitingPip() {
        return exitingPip;
    }
}
