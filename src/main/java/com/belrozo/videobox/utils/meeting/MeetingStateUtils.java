/*
 * Reports being in a meeting from the conference status object's connected state. Leaving first
 * tells the current instance to leave, then finishes the host screen, passing false.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.ConfActivityHost;

/** Whether I am in a meeting, and leaving it from the meeting screen. */
public class MeetingStateUtils {
    public static boolean isInMeeting() {
        return ConfInstManager.getInstance().getConfStatusObj().isConfConnected();
    }

    /** I leave the meeting and its screen closes. */
    public static void leaveMeeting(ConfActivityHost activity) {
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
        activity.finish(false);
    }
}
