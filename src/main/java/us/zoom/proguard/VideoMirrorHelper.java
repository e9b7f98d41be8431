/*
 * Reads three boolean account policies from ZMPolicyDataHelper by number, each call passing its
 * own default value: on for mirroring, off for the other two. isVideoMirrored gives the same
 * answer as isMirrorEnabled.
 */
package us.zoom.proguard;

import android.widget.Checkable;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

/**
 * Whether my video is mirrored (the mirror-my-video setting, policy 95; on unless turned off).
 */
public class VideoMirrorHelper {
    private static final int POLICY_MIRROR_MY_VIDEO = 95;
    private static final int POLICY_FORCE_MICROSOFT_LOGIN = 290;
    private static final int POLICY_DISABLE_DIRECT_SHARE = 291;

    public static boolean isMirrorEnabled() {
        return ZMPolicyDataHelper.getInstance().getBoolValue(POLICY_MIRROR_MY_VIDEO, true);
    }

    public static boolean isVideoMirrored() {
        return isMirrorEnabled();
    }

    /** Shows the setting on the check box (the second view is the one that shows it). */
    public static void syncMirrorCheck(Checkable checkBox, Checkable shown) {
        // The policy is read again on every call, so calling this after a policy change updates
        // the box.
        shown.setChecked(isMirrorEnabled());
    }

    /** The account's policy to sign in with Microsoft only (policy 290; off unless set). */
    public static boolean isForceMicrosoftLogin() {
        return ZMPolicyDataHelper.getInstance().getBoolValue(POLICY_FORCE_MICROSOFT_LOGIN, false);
    }

    /** The account's policy to turn off direct share to a room (policy 291; off unless set). */
    public static boolean isDisableDirectShare() {
        return ZMPolicyDataHelper.getInstance().getBoolValue(POLICY_DISABLE_DIRECT_SHARE, false);
    }
}
