package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The meeting's polls, opened from the poll indicator (the stand-in meetings hold no polls).
 */
public class PollListDialog extends BaseDialogFragment {
    public static void show(FragmentManager fragmentManager) {
        if (shouldShow(fragmentManager, PollListDialog.class.getName(), null)) {
            new PollListDialog().show(fragmentManager, PollListDialog.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_polls_none)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
