/*
 * Shows a non-cancelable notice whose message formats the given error code into a string resource.
 * show() passes the code through the fragment arguments so it survives recreation. It skips adding
 * the fragment when shouldShow returns false for the class-name tag. OK hands the host activity to
 * MeetingStateUtils.leaveMeeting when that activity is a ConfActivityHost; any other host just
 * sees the dialog close.
 */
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
 * The network failed while joining: the error code is shown, and OK leaves the meeting.
 */
public class NetErrorDialog extends BaseDialogFragment {

    public static void show(FragmentActivity activity, int errorCode) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, NetErrorDialog.class.getName(), null)) {
            return;
        }
        NetErrorDialog dialog = new NetErrorDialog();
        Bundle args = new Bundle();
        args.putInt("errorCode", errorCode);
        dialog.setArguments(args);
        // Not cancelable, so OK is the only way out, and on a conference host it leaves the
        // meeting.
        dialog.setCancelable(false);
        dialog.show(fragmentManager, NetErrorDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setMessage(getString(R.string.zm_msg_conffail_neterror_meeting, args.getInt("errorCode")))
                .setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // instanceof is false for null, so a detached fragment only closes the
                        // dialog.
                        if (getActivity() instanceof ConfActivityHost) {
                            MeetingStateUtils.leaveMeeting((ConfActivityHost) getActivity());
                        }
                    }
                })
                .create();
    }
}
