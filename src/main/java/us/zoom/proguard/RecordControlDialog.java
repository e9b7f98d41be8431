/*
 * Builds an alert from the conference's RecordMgr. The recording state at creation picks the title
 * and the positive label, and both buttons act on the cloud recording. show adds the dialog with
 * its class name as tag.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** The cloud recording's controls, opened from the meeting screen's record status: pause or resume it, or stop it. */
public class RecordControlDialog extends BaseDialogFragment {

    public static RecordControlDialog show(FragmentManager fm) {
        RecordControlDialog dialog = new RecordControlDialog();
        dialog.show(fm, RecordControlDialog.class.getName());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read once here; both button lambdas capture it, so they act on this same manager.
        final RecordMgr recordMgr = ConfInstManager.getInstance().getConfInst().getRecordMgr();
        // A missing manager counts as not paused: the title reads recording, the label reads
        // pause, and both buttons then do nothing.
        boolean paused = recordMgr != null && recordMgr.isCMRPaused();
        return new ZoomAlertDialog.Builder(requireContext())
                .setTitle(paused ? R.string.zm_record_status_paused : R.string.zm_record_status_recording)
                .setPositiveButton(paused ? R.string.zm_record_btn_resume : R.string.zm_record_btn_pause, (dialog, which) -> {
                    if (recordMgr != null) {
                        // Asks again at click time, so the button toggles the current state even
                        // if it changed after the label was chosen.
                        if (recordMgr.isCMRPaused()) {
                            recordMgr.resumeCMR();
                        } else {
                            recordMgr.pauseCMR();
                        }
                    }
                })
                .setNegativeButton(R.string.zm_record_btn_stop_record, (dialog, which) -> {
                    if (recordMgr != null) {
                        recordMgr.stopCMR();
                    }
                })
                .create();
    }
}
