/*
 * Displays the group description screen as a tablet dialog. The static show method passes the
 * group JID and request code as arguments and shows the fragment under the
 * "MMSessionDescriptionFragment" tag. No target class name is stored, and results stay with the
 * base class. View setup places the content in the AlertDialog and reruns sizing after layout.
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
import com.belrozo.videobox.view.mm.BaseSessionDescriptionFragment;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SessionDescriptionDialogFragment extends BaseSessionDescriptionFragment {
    public static void showSessionDescription(FragmentManager fragmentManager, String groupJid, int requestCode) {
        // Nothing happens unless shouldShow approves the tag; showNow then commits synchronously.
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSessionDescriptionFragment", null)) {
            SessionDescriptionDialogFragment fragment = new SessionDescriptionDialogFragment();
            Bundle args = new Bundle();
            // groupJid may be null; the key is then stored with a null value.
            args.putString("groupJid", groupJid);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSessionDescriptionFragment");
        }
    }
    
    @Override
    public void dismiss() {
        // finishFragment(true) replaces the default dismiss.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // Built by DialogUtils with 0.7f passed as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // The bottom inset replaces all existing padding, and the other sides become 0.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Skipped for embedded use or when the dialog is not an AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // Sizing is redone on the captured dialog after each layout pass.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }
}
