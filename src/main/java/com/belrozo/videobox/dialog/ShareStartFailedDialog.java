/*
 * Shows a share-failure message whose string resource id arrives through the arguments. show()
 * builds the arguments before calling shouldShow so the check can see them, then adds the dialog
 * at once with showNow. dismiss() removes it by the same tag.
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
 * My share could not start: shows the reason the share model gives (a string resource, such as
 * sharing not allowed or an image that can't be read); the temporary tips' dismissal closes it.
 */
public class ShareStartFailedDialog extends BaseConfDialog {
    private static final String TAG = ShareStartFailedDialog.class.getName();
    /**
     * Key of the int resource id. A value of 0 is read as no message.
     */
    private static final String ARG_MESSAGE = "messageRes";

    public static void show(@Nullable FragmentActivity activity, @Nullable FragmentManager fm, int messageRes,
            boolean cancelable) {
        Bundle args = new Bundle();
        args.putInt(ARG_MESSAGE, messageRes);
        // A null activity skips showing altogether, as does a false from shouldShow for this tag
        // and arguments.
        if (activity == null || !FragmentDialogUtils.shouldShow(fm, TAG, args)) {
            return;
        }
        ShareStartFailedDialog dialog = new ShareStartFailedDialog();
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // The caller decides cancelable. With false, only OK closes the dialog.
        dialog.showNow(fm, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        // Goes by TAG, the same tag show() uses.
        FragmentDialogUtils.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        int message = getArguments() == null ? 0 : getArguments().getInt(ARG_MESSAGE);
        // A zero id, from missing arguments or a caller passing 0, gives the empty dialog instead
        // of one with no message.
        if (activity == null || message == 0) {
            return createEmptyDialog();
        }
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_share_start_failed)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
