/*
 * Static only, since the private constructor prevents instances. The share menu is dismissed only
 * when closeShareMenu is true; otherwise the call does nothing.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.meeting.actionsheet.ShareActionSheet;

import us.zoom.uicommon.activity.ZMActivity;

/** The host changed who may share a whiteboard: the share menu, whose whiteboard row follows it, is closed. */
public class WhiteboardShareHelper {
    private WhiteboardShareHelper() {
    }

    public static void onSharePermissionChanged(ZMActivity activity, boolean closeShareMenu) {
        if (closeShareMenu) {
            ShareActionSheet.dismiss(activity.getSupportFragmentManager());
        }
    }
}
