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

/** I asked to unmute, but the engine doesn't let me unmute myself (the host muted me). */
public class CannotUnmuteDialog extends BaseConfDialog {
    private static final String TAG = CannotUnmuteDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            new CannotUnmuteDialog().showNow(fm, TAG);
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
                .setTitle(R.string.zm_title_cannot_unmute)
                .setMessage(R.string.zm_msg_cannot_unmute)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
