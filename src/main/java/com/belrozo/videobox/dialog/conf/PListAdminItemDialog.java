/*
 * Shows a title-and-OK alert for a tapped admin row of the participant list, one per row kind. The
 * kind travels only as the fragment tag: showDialog uses it to skip a second dialog of that kind,
 * dismiss looks up the same tag to close it, and onCreateDialog reads it back to pick the title.
 */
package com.belrozo.videobox.dialog.conf;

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
 * What the participant list's admin rows say when tapped: the remote admin ("adminitem") or the assistant
 * admin ("assistantitem") who takes part in the meeting without a user of its own. The tag is the row's kind.
 */
public class PListAdminItemDialog extends BaseDialogFragment {
    public static void showDialog(@Nullable FragmentManager fragmentManager, @NonNull String tag) {
        // A null manager, or any fragment already under the tag, even one of another class, means
        // nothing is shown.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        new PListAdminItemDialog().show(fragmentManager, tag);
    }

    /** Closes the row's dialog when the admin's role changes. */
    public static void dismiss(@Nullable FragmentManager fragmentManager, @NonNull String tag) {
        Fragment dialog = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        // A fragment of another class under the tag is left open; dismissAllowingStateLoss still
        // closes this one after the activity's state is saved.
        if (dialog instanceof PListAdminItemDialog) {
            ((PListAdminItemDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only "adminitem" gives the remote admin title; "assistantitem" or any other tag gives
        // the assistant admin title.
        boolean admin = "adminitem".equals(getTag());
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(admin ? R.string.zm_remote_admin_label_218048 : R.string.zm_assistant_admin_name_255811)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
