/*
 * Stops sharing when an information barrier forbids it: the screen share first, then the share
 * itself.
 */
package com.belrozo.videobox.conference.helper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.share.ScreenShareMgr;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

/** Share steps the meeting screen takes outside the share model. */
public class ConfShareHelper {
    /** The meeting's information barrier forbids sharing: my screen share and my share stop. */
    public static void stopShareForBarrier(@NonNull FragmentActivity activity) {
        // The screen share is stopped only when one is running; stopShare runs in every case.
        if (ScreenShareMgr.getInstance().isSharingScreen()) {
            MeetingFeatureUtil.stopScreenShare();
        }
        MeetingFeatureUtil.stopShare();
    }
}
