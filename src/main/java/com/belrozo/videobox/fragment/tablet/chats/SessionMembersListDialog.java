/*
 * Shows the session members list fragment as a tablet dialog and relays its result to the search
 * and chats screens. Launching stores the groupJid, the type under the uiMode key, the
 * selectedBuddyJid, the request code and the route target. It shows a new instance under the
 * MMSessionMembersListFragment tag when BaseDialogFragment.shouldShow allows it. View setup pads
 * the content and resizes an AlertDialog on layout changes. Results reach the superclass first
 * and, if non-null, both route keys.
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
import com.belrozo.videobox.view.mm.MMSessionMembersListFragment;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link MMSessionMembersListFragment}.
 */
public class SessionMembersListDialog extends MMSessionMembersListFragment {

    /** Launches as a dialog. */
    static public void launch(
        @NonNull FragmentManager fragmentManager,
        String groupJid,
        int type,
        String selectedBuddyJid,
        int requestCode,
        @Nullable String routeTargetClassName
    ) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSessionMembersListFragment", null)) {
            SessionMembersListDialog dialog = new SessionMembersListDialog();

            Bundle arguments = new Bundle();
            arguments.putString("groupJid", groupJid);
            // The type parameter is stored under the key uiMode, not type.
            arguments.putInt("uiMode", type);
            arguments.putString("selectedBuddyJid", selectedBuddyJid);
            arguments.putInt("route_request_code", requestCode);
            arguments.putString("route_target_classname", routeTargetClassName);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, "MMSessionMembersListFragment");
        }
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // super.dismiss() is not called; finishFragment(true) closes the dialog.
        finishFragment(true);
    }

    /** Styles dialog width. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }


    /** Forwards the fragment result to the tablet search and chats routes. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // The superclass sees the result before the null check below.
        super.onFragmentResult(result);

        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // Written into the received bundle, so both posts carry the close action.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result);
            fm.setFragmentResult("tablet_chats_fragment_route", result);
        }
    }

    /** Sets padding and listens to layout changes to adjust the dialog. */
    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        // Bottom padding is taken from the application's resources, not the fragment's context.
        view.setPadding(0, 0, 0,
            VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        final Dialog dlg = getDialog();
        // Without a shown AlertDialog, setView and the resize listener are skipped.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Uses the captured dlg on each layout change.
                adjustDialogSize(dlg);
            }
        });
    }

}
