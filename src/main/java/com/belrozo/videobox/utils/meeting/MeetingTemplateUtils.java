package com.belrozo.videobox.utils.meeting;

import com.belrozo.videobox.ptapp.PTApp;

/** Questions the meeting scheduling screens ask about the signed-in user's meeting settings. */
public class MeetingTemplateUtils {

    /** Whether this user may schedule an end-to-end encrypted meeting. */
    public static boolean canUseE2E(String userId) {
        return PTApp.getInstance().getUserSetting().canScheduleE2eeMeeting(userId);
    }
}
