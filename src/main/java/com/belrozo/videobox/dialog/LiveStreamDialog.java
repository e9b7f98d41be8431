/*
 * Adds a new LiveStreamDialog under its class-name tag and returns the fragment so the caller can
 * dismiss it later. Its content comes from ZmBaseLiveStreamDialog.
 */
package com.belrozo.videobox.dialog;

import com.belrozo.videobox.conference.ui.dialog.ZmBaseLiveStreamDialog;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/** The meeting's live streams, opened from the meeting screen's live stream status. */
public class LiveStreamDialog extends ZmBaseLiveStreamDialog {

    public static BaseDialogFragment show(ZMActivity activity) {
        LiveStreamDialog dialog = new LiveStreamDialog();
        dialog.show(activity.getSupportFragmentManager(), LiveStreamDialog.class.getName());
        return dialog;
    }
}
