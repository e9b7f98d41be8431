/*
 * Delegates to MeetingFeatureUtil with its argument fixed at false, so every caller gets the same
 * check.
 */
package us.zoom.proguard;

import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

/** Whether the meeting's share limits (external and webinar limits) let me send a share from the main screen. */
public class ShareLimitUtils {
    public static boolean isSendSharingAllowed() {
        return MeetingFeatureUtil.isSendSharingAllowed(false);
    }
}
