package com.belrozo.videobox.dialog;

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
 * Asks before joining from a company address (vanity URL) that could not be verified: join anyway, or leave.
 */
public class UnreliableVanityUrlDialog extends BaseDialogFragment {

    public static void show(FragmentManager manager, CustomizeInfo customizeInfo) {
        FragmentManager fragmentManager = manager;
        if (!shouldShow(fragmentManager, UnreliableVanityUrlDialog.class.getName(), null)) {
            return;
        }
        UnreliableVanityUrlDialog dialog = new UnreliableVanityUrlDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, UnreliableVanityUrlDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_unreliable_vanity_url_meeting)
                .setPositiveButton(R.string.zm_btn_continue_meeting, null)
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
