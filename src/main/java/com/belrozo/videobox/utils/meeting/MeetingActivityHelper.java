/*
 * Clears the exiting-picture-in-picture flag only when the screen coming to the front is the
 * meeting screen; any other screen leaves the flag as it was.
 */
package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.ConfPipHelper;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Looks at each screen of the app as it comes to the front during a meeting: the meeting screen
 * coming back ends picture-in-picture.
 */
public class MeetingActivityHelper {
    public static void handleActivity(ZMActivity activity) {
        if (ConfActivityHelper.isConfActivity(activity)) {
            ConfPipHelper.setExitingPip(false);
        }
    }
}
