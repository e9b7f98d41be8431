/*
 * Supplies the recording message to StayOrLeaveMeetingDialog and, on stay, tells the conference's
 * record manager to continue recording. Leaving goes through the base class.
 */
package com.belrozo.videobox.dialog;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** Reminds me that the meeting is being recorded: I stay (and agree to the recording) or leave. */
public class RecordingReminderDialog extends StayOrLeaveMeetingDialog {

    public static BaseDialogFragment newInstance() {
        RecordingReminderDialog dialog = new RecordingReminderDialog();
        // Not cancelable, so the user must pick stay or leave. The caller adds the returned
        // fragment.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    protected int getMessage() {
        return R.string.zm_msg_recording_reminder;
    }

    @Override
    protected void onStay() {
        RecordMgr recordMgr = ConfInstManager.getInstance().getConfInst().getRecordMgr();
        // With no record manager, the stay answer is dropped and the dialog just closes.
        if (recordMgr != null) {
            recordMgr.agreeContinueRecording();
        }
    }
}
