/*
 * Shows a cancelable one-button notice with a fixed string resource, added under its class-name
 * tag. OK does nothing beyond closing it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells that the join link names several company addresses (vanity URLs), so the meeting cannot be joined from it.
 */
public class MultiVanityUrlDialog extends BaseDialogFragment {

    public static void show(FragmentManager manager) {
        FragmentManager fragmentManager = manager;
        // When shouldShow returns false for this tag, the call returns without adding anything.
        if (!shouldShow(fragmentManager, MultiVanityUrlDialog.class.getName(), null)) {
            return;
        }
        MultiVanityUrlDialog dialog = new MultiVanityUrlDialog();
        // The arguments are empty, but onCreateDialog calls requireArguments, which throws if they
        // are missing, so they must be set.
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setCancelable(true);
        dialog.show(fragmentManager, MultiVanityUrlDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_multi_vanity_urls_meeting)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
