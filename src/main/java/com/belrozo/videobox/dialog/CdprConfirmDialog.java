package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The data privacy notice of a meeting hosted in mainland China: I agree and stay, or leave the meeting.
 */
public class CdprConfirmDialog extends BaseDialogFragment {

    public static void show(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, CdprConfirmDialog.class.getName(), null)) {
            return;
        }
        CdprConfirmDialog dialog = new CdprConfirmDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, CdprConfirmDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_lbl_cn_join_meeting_privacy_109213)
                .setPositiveButton(R.string.zm_btn_got_it, null)
                .setNegativeButton(R.string.zm_btn_leave_conference, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (getActivity() instanceof ConfActivityHost) {
                            MeetingStateUtils.leaveMeeting((ConfActivityHost) getActivity());
                        }
                    }
                })
                .create();
    }
}
