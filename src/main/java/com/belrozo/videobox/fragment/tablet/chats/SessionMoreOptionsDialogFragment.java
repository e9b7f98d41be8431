/*
 * Shows the session more-options screen for one group in a sized dialog. show() stores the group
 * jid and request code, then commits at once under the MMSessionMoreOptionsFragment tag when
 * shouldShow allows it. onViewCreated sets the view as the AlertDialog's content and keeps the
 * dialog fitted. dismiss() goes to finishFragment(true).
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
import com.belrozo.videobox.view.mm.MMSessionMoreOptionsFragment;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SessionMoreOptionsDialogFragment extends MMSessionMoreOptionsFragment {

    public static void show(@NonNull FragmentManager fragmentManager,
            @NonNull String groupJid,
            int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSessionMoreOptionsFragment", null)) {
            SessionMoreOptionsDialogFragment fragment = new SessionMoreOptionsDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("groupJid", groupJid);
            arguments.putInt("route_request_code", requestCode);
            fragment.setArguments(arguments);
            // showNow commits synchronously, so the fragment is attached by the time show()
            // returns.
            fragment.showNow(fragmentManager, "MMSessionMoreOptionsFragment");
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 0.7F is the same width factor that every dialog in this package passes to the helper.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding is a dimension resource read through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        // Only an AlertDialog shown as a dialog receives the view. adjustDialogSize then runs on
        // each change to the layout bounds, so the dialog tracks its content.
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
