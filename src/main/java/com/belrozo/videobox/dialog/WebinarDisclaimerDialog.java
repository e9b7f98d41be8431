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
 * The disclaimer a webinar attendee accepts to join: my name and e-mail may be seen by the hosts.
 */
public class WebinarDisclaimerDialog extends BaseDialogFragment {

    public static void show(FragmentManager manager) {
        FragmentManager fragmentManager = manager;
        if (!shouldShow(fragmentManager, WebinarDisclaimerDialog.class.getName(), null)) {
            return;
        }
        WebinarDisclaimerDialog dialog = new WebinarDisclaimerDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, WebinarDisclaimerDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(R.string.zm_msg_webinar_disclaimer_meeting)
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
