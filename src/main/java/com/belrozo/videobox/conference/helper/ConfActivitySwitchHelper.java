/*
 * A single static flag shared across the process, false at start; it holds whatever setSwitching
 * last stored.
 */
package com.belrozo.videobox.conference.helper;

/** Whether the meeting screen is being switched (paused on its way to another meeting screen or back). */
public class ConfActivitySwitchHelper {
    private static boolean switching;

    public static void setSwitching(boolean isSwitching) {
        switching = isSwitching;
    }

    public static boolean isSwitching() {
        return switching;
    }
}
