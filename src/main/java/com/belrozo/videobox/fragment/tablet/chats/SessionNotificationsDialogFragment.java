/*
 * Shows the notification settings for one group in a sized dialog. show() stores the group jid,
 * the current notification type and the request code. It commits at once under the
 * MMSessionNotificationsFragment tag when shouldShow allows it. onViewCreated sets the view as the
 * AlertDialog's content and re-fits the dialog on layout changes, and dismiss() goes to
 * finishFragment(true).
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.DialogUtils;
import com.belrozo.videobox.view.mm.MMSessionNotificationsFragment;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SessionNotificationsDialogFragment extends MMSessionNotificationsFragment {

    public static void show(@NonNull FragmentManager fragmentManager,
            @NonNull String groupJid,
            int notificationType,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSessionNotificationsFragment", null)) {
            SessionNotificationsDialogFragment
                    fragment = new SessionNotificationsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("groupJid", groupJid);
            // notificationType is stored unchecked under the mGroupNotificationType key.
            arguments.putInt("mGroupNotificationType", notificationType);
            arguments.putInt("route_request_code", requestCode);
            fragment.setArguments(arguments);
            // showNow commits synchronously, so the fragment is attached once show() returns.
            fragment.showNow(fragmentManager, "MMSessionNotificationsFragment");
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Uses the same 0.7F width factor as the other dialogs here.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding comes from a dimension resource read through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // Only an AlertDialog shown as a dialog gets the view and a listener that calls
        // adjustDialogSize on every change to the layout bounds.
        if (dialog instanceof AlertDialog) {
            if (getShowsDialog()) {
                ((AlertDialog) dialog).setView(view);
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        adjustDialogSize(dialog);
                    }
                });
            }
        }
    }
}
