/*
 * Maps a reason code passed in the arguments to the message of a cannot-start-video alert. show
 * puts the reason in a Bundle before asking shouldShow, so the check sees the arguments as well as
 * the tag. dismiss removes the dialog by the same tag.
 */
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

/**
 * My video can't start: tells the reason MeetingUserUtils.getCannotStartVideoReason gives (no
 * camera, a view-only meeting) or, for any other reason, that the host stopped my video.
 */
public class CannotStartVideoDialog extends BaseConfDialog {
    private static final String TAG = CannotStartVideoDialog.class.getName();
    private static final String ARG_REASON = "reason";
    /**
     * Reason codes callers pass to show; any other value, 0 included, picks the host-stopped
     * message.
     */
    private static final int REASON_NO_CAMERA = 1;
    private static final int REASON_VIEW_ONLY = 2;

    public static void show(@Nullable FragmentManager fm, int reason) {
        Bundle args = new Bundle();
        args.putInt(ARG_REASON, reason);
        // The arguments are built first because shouldShow is given them along with the tag.
        if (!FragmentDialogUtils.shouldShow(fm, TAG, args)) {
            return;
        }
        CannotStartVideoDialog dialog = new CannotStartVideoDialog();
        dialog.setArguments(args);
        dialog.showNow(fm, TAG);
    }

    public static void dismiss(@Nullable FragmentManager fm) {
        FragmentDialogUtils.dismiss(fm, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // Without an activity, an empty dialog is returned rather than building on a null
            // context.
            return createEmptyDialog();
        }
        // Missing arguments read as 0, which falls through to the last message. Example: reason 2
        // picks the view-only text, and reason 5 the host-stopped text.
        int reason = getArguments() == null ? 0 : getArguments().getInt(ARG_REASON);
        int message;
        if (reason == REASON_NO_CAMERA) {
            message = R.string.zm_msg_cannot_start_video_no_camera;
        } else if (reason == REASON_VIEW_ONLY) {
            message = R.string.zm_msg_cannot_start_video_view_only;
        } else {
            message = R.string.zm_msg_cannot_start_video_host_stopped;
        }
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_cannot_start_video)
                .setMessage(message)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
