/*
 * Builds a wrong-host-key alert. Cancel only closes it, and Try again calls the subclass's
 * onConfirmClick. Without an activity it returns an empty dialog with neither button.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells that the host key was not accepted and offers to enter it again (the subclass's confirm).
 */
public abstract class PreviewPromptBaseDialog extends BaseDialogFragment {
    /**
     * Runs from the positive button's click; the subclass decides how the key is asked for again.
     */
    protected abstract void onConfirmClick();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_wrong_host_key)
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .setPositiveButton(R.string.zm_btn_try_again, (dialog, which) -> onConfirmClick())
                .create();
    }
}
