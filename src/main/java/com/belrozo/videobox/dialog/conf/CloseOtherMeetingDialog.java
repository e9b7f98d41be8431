package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/** Tells me my other meeting must be closed before this one can start. */
public class CloseOtherMeetingDialog extends BaseDialogFragment {
    private static final String TAG = CloseOtherMeetingDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            new CloseOtherMeetingDialog().showNow(fm, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_close_other_meeting)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
