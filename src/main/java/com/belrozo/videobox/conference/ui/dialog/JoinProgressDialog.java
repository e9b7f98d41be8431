package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * "Joining the meeting" while the join is checked (cancelable: back closes it); shown once, it closes itself
 * when I am in the meeting.
 */
public class JoinProgressDialog extends BaseDialogFragment {
    private static final long CHECK_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again until the join is seen, so only one check is pending as long as onResume
     * and onPause alternate.
     */
    private final Runnable checkJoined = new Runnable() {
        @Override
        public void run() {
            if (MeetingStateUtils.isInMeeting()) {
                dismissAllowingStateLoss();
            } else {
                handler.postDelayed(this, CHECK_MS);
            }
        }
    };

    public static void show(ZMActivity activity) {
        show(activity, true);
    }

    public static void show(ZMActivity activity, boolean cancelable) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // The check uses the class name, the same tag the dialog is added under.
        if (!shouldShow(manager, JoinProgressDialog.class.getName(), null)) {
            return;
        }
        JoinProgressDialog dialog = new JoinProgressDialog();
        // The one-argument show passes true; false keeps the back key from closing the dialog.
        dialog.setCancelable(cancelable);
        dialog.show(manager, JoinProgressDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_lbl_joining_meeting)
                .create();
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.post(checkJoined);
    }

    @Override
    public void onPause() {
        // Removing the pending check stops the loop while paused; otherwise it would keep running
        // and could dismiss a dialog that is not visible.
        handler.removeCallbacks(checkJoined);
        super.onPause();
    }
}
