/*
 * Static checks over MeetingFeatureUtil and ScreenShareMgr; the private constructor keeps it to
 * static calls.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.data.ShareOptionType;
import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

/** Which share options I may choose now, and what a switch of the shown share ends. */
public class ShareOptionHelper {
    private ShareOptionHelper() {
    }

    /** An option is available while I may start a share; sharing the screen needs the screen capture too. */
    public static boolean isShareOptionAvailable(ShareOptionType type) {
        // When no share may start, no option is available, the screen options included.
        if (!MeetingFeatureUtil.canStartShare()) {
            return false;
        }
        // SHARE_SCREEN or SHARE_CUSTOM_SCREEN without screen capture gives false; any other type
        // gives true once canStartShare does.
        return (type != ShareOptionType.SHARE_SCREEN && type != ShareOptionType.SHARE_CUSTOM_SCREEN)
                || ScreenShareMgr.getInstance().isScreenCaptureAvailable();
    }

    /** The share shown switched to another: my screen share preparation, if any, is dropped. */
    public static void onShareSwitched() {
        ScreenShareMgr.getInstance().setSharePrepared(false);
    }
}
