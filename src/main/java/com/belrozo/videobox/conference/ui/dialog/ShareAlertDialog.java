package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Asks, while I share, whether to stop my share now that another user shares; stopping it lets the other share
 * show; Cancel (or the back key) shows my share again. One is shown at a time.
 */
public class ShareAlertDialog {
    /**
     * Null when no alert is up; showDialog sets it and dismissDialog always resets it.
     */
    private static Dialog shown;

    private ShareAlertDialog() {
    }

    /** True when the question is shown (the answer decides what happens to my share); none once my share stopped. */
    public static boolean showDialog(ZMActivity activity) {
        if (activity == null || activity.isFinishing() || !MeetingFeatureUtil.isSharingOut()) {
            return false;
        }
        // Closing the earlier alert first keeps at most one on screen.
        dismissDialog();
        shown = new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_alert_other_started_share)
                .setPositiveButton(R.string.zm_btn_stop_my_share, (dialog, which) -> MeetingFeatureUtil.stopShare())
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> showMyShare())
                .create();
        // The back key cancels instead of clicking a button, so it is handled the same way as
        // Cancel.
        shown.setOnCancelListener(dialog -> showMyShare());
        shown.show();
        return true;
    }

    /** My share becomes the one shown, as choosing it in the shared screens sheet does. */
    private static void showMyShare() {
        // Uses the instance type my share runs in, so the node id is mine within that instance.
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(MeetingFeatureUtil.getShareConfInstType());
        confInst.getShareObj().showShare(confInst.getMyself().getNodeId());
    }

    public static void dismissDialog() {
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        shown = null;
    }
}
