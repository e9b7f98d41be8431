/*
 * A message-only alert with no buttons. newInstance makes it non-cancelable, so back presses and
 * outside taps leave it up until code dismisses it.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Shown while the meeting waits to leave the webinar backstage (green room); the meeting screen
 * dismisses it when the wait ends.
 */
public class WaitingLeaveGRDialog extends BaseDialogFragment {
    public static WaitingLeaveGRDialog newInstance() {
        WaitingLeaveGRDialog dialog = new WaitingLeaveGRDialog();
        // Set here rather than in onCreateDialog, so a dialog created any other way stays
        // cancelable.
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_waiting)
                .create();
    }
}
