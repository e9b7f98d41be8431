/*
 * Shows the routed contacts fragment as a tablet dialog and relays its result to the contacts
 * screen. Launching stores the route target class name and request code and shows a new instance
 * under the ZMDialogFragment tag when BaseDialogFragment.shouldShow allows it. View setup pads the
 * content and, inside an AlertDialog, resizes the dialog on each layout change. A non-null result
 * is tagged as a close-from-dialog action and posted to the contacts route key.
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
import com.belrozo.videobox.view.mm.ContactsRoutedFragment;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link ContactsRoutedFragment} used for routed
 * dialogs.
 */
public class RoutedDialog extends ContactsRoutedFragment {

    /**
     * Launches as a dialog.
     */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        @Nullable String routeTargetClassName,
        int requestCode
    ) {
        // The same tag string goes to shouldShow and showNow, so the check and the shown fragment
        // agree.
        String tag = "ZMDialogFragment";
        if (BaseDialogFragment.shouldShow(fragmentManager, tag, null)) {
            RoutedDialog dialog = new RoutedDialog();

            Bundle arguments = new Bundle();
            arguments.putString("route_target_classname", routeTargetClassName);
            arguments.putInt("route_request_code", requestCode);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, tag);
        }
    }

    /**
     * Dismisses the dialog by finishing the fragment.
     */
    @Override
    public void dismiss() {
        // super.dismiss() is not called; closing goes through finishFragment(true).
        finishFragment(true);
    }

    /**
     * Creates the dialog and sets its width.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    /**
     * Forwards the fragment result to the tablet contacts route.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // super.onFragmentResult is not called, so a null result ends here with no effect.
        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // Modifies the incoming bundle in place before posting it.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("tablet_contacts_fragment_route", result);
        }
    }

    /**
     * Sets padding and listens to layout changes to adjust the dialog.
     */
    @Override
    public void onViewCreated(
        @NonNull View view,
        @Nullable Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        view.setPadding(0, 0, 0,
            VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        final Dialog dlg = getDialog();
        // Padding above applies either way; setView and the listener need a shown AlertDialog.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        // The listener captures dlg, which is why it is declared final, and it is never removed in
        // this class.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                adjustDialogSize(dlg);
            }
        });
    }

}
