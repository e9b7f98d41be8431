/*
 * Shows the archiving failure as a non-cancelable dialog fragment. Its arguments carry the total
 * size, the disk-full flag and the message. show puts these in a Bundle so they survive
 * recreation, and onCreateDialog picks the title and text from them. Leaving goes through
 * MeetingStateUtils, and only when the host activity is a ConfActivityHost.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * The meeting's archiving failed: tells why (the archive storage is full, with what it holds, or
 * the engine's failure message) and lets me stay without archiving or leave the meeting.
 */
public class ArchiveErrorDialog extends BaseDialogFragment {
    private static final String TAG = ArchiveErrorDialog.class.getName();
    private static final String ARG_TOTAL_SIZE = "totalSize";
    private static final String ARG_DISK_FULL = "diskFull";
    private static final String ARG_MESSAGE = "message";

    public static void show(@NonNull ZMActivity activity, long totalSize, boolean diskFull, @Nullable String message) {
        // shouldShow decides from the fragment manager and the tag whether to go on; when it says
        // no, nothing is built.
        if (!FragmentDialogUtils.shouldShow(activity.getSupportFragmentManager(), TAG, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(ARG_TOTAL_SIZE, totalSize);
        args.putBoolean(ARG_DISK_FULL, diskFull);
        args.putString(ARG_MESSAGE, message);
        ArchiveErrorDialog dialog = new ArchiveErrorDialog();
        dialog.setArguments(args);
        // Not cancelable, so back or a tap outside can't close it; the user has to pick stay or
        // leave.
        dialog.setCancelable(false);
        // showNow commits at once, so the fragment is in the manager under TAG when this returns.
        dialog.showNow(activity.getSupportFragmentManager(), TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || args == null) {
            // Without an activity or arguments, an empty dialog is returned instead of failing on
            // a null.
            return createEmptyDialog();
        }
        boolean diskFull = args.getBoolean(ARG_DISK_FULL);
        String message = args.getString(ARG_MESSAGE);
        // When the disk is full, the passed message is replaced by text built from the stored byte
        // count, formatted as a readable size for the activity's locale.
        if (diskFull) {
            String size = Formatter.formatFileSize(activity, args.getLong(ARG_TOTAL_SIZE));
            message = getString(R.string.zm_msg_archive_disk_full, size);
        }
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(diskFull ? R.string.zm_title_archive_disk_full : R.string.zm_title_archive_failed)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_stay_in_meeting, null)
                .setNegativeButton(R.string.zm_btn_leave_conference, (dialog, which) -> {
                    // The activity is read again at click time rather than captured, since the
                    // fragment may have moved to a new activity after the dialog was built.
                    FragmentActivity host = getActivity();
                    if (host instanceof ConfActivityHost) {
                        MeetingStateUtils.leaveMeeting((ConfActivityHost) host);
                    }
                })
                .create();
    }
}
