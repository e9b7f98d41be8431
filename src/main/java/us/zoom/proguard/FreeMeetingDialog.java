/*
 * show replaces any alert that is already there, so the latest host flag wins, and dismiss removes
 * the alert by its class-name tag. The flag is kept in the arguments and read when the dialog is
 * built, where it picks one of two messages.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The free meeting's time-limit alert (SHOW_ALERT_FREE_MEETING_DIALOG): the meeting is a free one and ends at its
 * time limit; the host is told that upgrading lifts the limit. OK closes it; the meeting's upgrade closes it too.
 */
public class FreeMeetingDialog extends BaseDialogFragment {
    private static final String ARG_IS_HOST = "isHost";

    public static void show(FragmentManager fragmentManager, boolean isHost) {
        // A null manager is ignored.
        if (fragmentManager == null) {
            return;
        }
        // Closes any existing alert first, so the new one shows the text for the updated flag
        // instead of the old text staying on screen.
        dismiss(fragmentManager);
        FreeMeetingDialog dialog = new FreeMeetingDialog();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HOST, isHost);
        dialog.setArguments(args);
        dialog.show(fragmentManager, FreeMeetingDialog.class.getName());
    }

    public static void dismiss(FragmentManager fragmentManager) {
        // Looks up by tag; a fragment of another class under that tag is left open.
        Fragment dialog = fragmentManager.findFragmentByTag(FreeMeetingDialog.class.getName());
        if (dialog instanceof FreeMeetingDialog) {
            ((FreeMeetingDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Missing arguments count as not host, so the general message shows.
        boolean isHost = getArguments() != null && getArguments().getBoolean(ARG_IS_HOST);
        // The title and the OK button are the same in both cases; only the message resource
        // depends on isHost.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_free_meeting)
                .setMessage(isHost ? R.string.zm_msg_free_meeting_host : R.string.zm_msg_free_meeting)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
