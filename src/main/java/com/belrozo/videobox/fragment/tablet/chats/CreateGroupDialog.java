/*
 * Shows the group-creation fragment as a tablet dialog and relays its result. Launching stores the
 * route target class name and request code in the arguments and shows a new instance only when
 * BaseDialogFragment.shouldShow allows the tag. After view creation the view is padded and, when
 * hosted in an AlertDialog, the dialog is resized on each layout change. A non-null result is
 * tagged as a close-from-dialog action and posted to the contacts and chats route keys.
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
import com.belrozo.videobox.view.mm.MMCreateGroupFragment;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link MMCreateGroupFragment}.
 */
public class CreateGroupDialog extends MMCreateGroupFragment {

    /** Launches as a dialog. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        @Nullable String routeTargetClassName,
        int requestCode
    ) {
        // Delegates with a fresh empty Bundle, so the null-arguments early return in
        // launchWithArguments never applies on this path.
        launchWithArguments(fragmentManager, routeTargetClassName, requestCode, new Bundle());
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // Does not call super.dismiss(); closing goes only through finishFragment(true).
        finishFragment(true);
    }

    /** Creates the dialog and sets its width. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    /** Forwards the fragment result to the tablet contacts and chats routes. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // Does not call super.onFragmentResult, so a null result is dropped and only the
        // forwarding below runs.
        if (result == null) {
            return;
        }
        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // The same bundle is changed in place and then posted under both keys, so both
            // listeners receive the route_action entry.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("tablet_contacts_fragment_route", result);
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

        view.setPadding(0, 0, 0,
            VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        final Dialog dlg = getDialog();
        // Padding is applied even when the fragment is not shown as a dialog; setView and the
        // resize listener are skipped in that case.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Called on every layout change of the content view, including ones where the
                // bounds did not change.
                adjustDialogSize(dlg);
            }
        });
    }

    /** Launches with the given arguments, adding the route target and request code. */
    public static void launchWithArguments(
        @NonNull FragmentManager fragmentManager,
        @Nullable String routeTargetClassName,
        int requestCode,
        @Nullable Bundle arguments
    ) {
        if (arguments == null) {
            return;
        }
        // The same tag is checked here and used for showNow, which commits the transaction
        // immediately.
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMCreateGroupFragment", null)) {
            CreateGroupDialog dialog = new CreateGroupDialog();
            arguments.putString("route_target_classname", routeTargetClassName);
            arguments.putInt("route_request_code", requestCode);
            dialog.setArguments(arguments);
            dialog.showNow(fragmentManager, "MMCreateGroupFragment");
        }
    }

}
