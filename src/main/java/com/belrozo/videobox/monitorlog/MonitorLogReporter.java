/*
 * Turns a mute flag into the word "mute" or "unmute" and passes it to MonitorLogUtils.logEvent.
 */
package com.belrozo.videobox.monitorlog;

/**
 * Reports what the user does in the meeting to the monitor log (logged only, as MonitorLogUtils does).
 */
public class MonitorLogReporter {
    public static void reportMuteToggle(boolean mute) {
        MonitorLogUtils.logEvent(mute ? "mute" : "unmute");
    }
}
