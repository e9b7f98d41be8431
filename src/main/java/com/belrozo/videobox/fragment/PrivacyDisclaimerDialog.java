package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CustomizeInfo;
import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The account's own privacy disclaimer, shown before joining: accept to join, or leave.
 */
public class PrivacyDisclaimerDialog extends BaseDialogFragment {

    public static void show(FragmentActivity activity, CustomizeInfo customizeInfo) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, PrivacyDisclaimerDialog.class.getName(), null)) {
            return;
        }
        PrivacyDisclaimerDialog dialog = new PrivacyDisclaimerDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, PrivacyDisclaimerDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_privacy_disclaimer_meeting)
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
