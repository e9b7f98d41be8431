/*
 * Shows the upgrade result held in the arguments, with a message chosen by whether the result is
 * 0. When shouldShow refuses, show() dismisses the existing dialog, flushes the manager so the
 * removal is done, and asks again. dismiss() serves both that path and callers that close the
 * dialog from outside.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.ui.dialog.BaseConfDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * The engine's answer to upgrading this free meeting: 0 while the upgrade is under way, any other
 * result a refused payment (the meeting keeps its time limit). The meeting's being upgraded closes it.
 */
public class UpgradeFreeMeetingDialog extends BaseConfDialog {
    private static final String TAG = UpgradeFreeMeetingDialog.class.getName();
    /**
     * Argument key of the int result, read back in onCreateDialog.
     */
    private static final String ARG_RESULT = "result";

    public static void show(@Nullable FragmentManager fm, int result) {
        Bundle args = new Bundle();
        args.putInt(ARG_RESULT, result);
        // On the first refusal, the old dialog is removed and the check is retried once. A second
        // refusal returns without showing.
        if (!FragmentDialogUtils.shouldShow(fm, TAG, args)) {
            dismiss(fm);
            if (!FragmentDialogUtils.shouldShow(fm, TAG, args)) {
                return;
            }
        }
        UpgradeFreeMeetingDialog dialog = new UpgradeFreeMeetingDialog();
        dialog.setArguments(args);
        dialog.showNow(fm, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        // executePendingTransactions completes the removal now, so the second shouldShow sees the
        // manager without the old fragment. It runs only when dismiss reported true and fm is
        // non-null.
        if (FragmentDialogUtils.dismiss(fm, TAG) && fm != null) {
            fm.executePendingTransactions();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        // Missing arguments read as 0 and get the in-progress message.
        int result = getArguments() == null ? 0 : getArguments().getInt(ARG_RESULT);
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_upgrade_free_meeting)
                .setMessage(result == 0 ? getString(R.string.zm_msg_upgrading_free_meeting)
                        : getString(R.string.zm_msg_upgrade_free_meeting_failed, result))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
