/*
 * Shows the tracking field value editor as a tablet dialog and returns the confirmed value through
 * fragment results. On confirmation it copies the arguments, adds the value and a
 * close-from-dialog route action, and posts the bundle under both the PMI edit key and the tablet
 * schedule key. It then dismisses only when it is showing as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.BaseTrackFieldValueFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletTrackFieldFragment extends BaseTrackFieldValueFragment {

    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle arguments) {
        // The dialog is created only when shouldShow allows it for the class-name tag; showNow
        // attaches it before returning.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletTrackFieldFragment dialog = new TabletTrackFieldFragment();
            dialog.setArguments(arguments);
            dialog.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onValueConfirmed(@Nullable String value) {
        Bundle args = getArguments();
        // With no arguments, or once detached, the confirmed value is not reported.
        if (args != null) {
            if (isAdded()) {
                Bundle newArgs = new Bundle(args);
                // The value is stored as-is, even when it is null.
                newArgs.putString("RESULT_SELECT_TRACK_FIELD_ITEM", value);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                if (fm != null) {
                    // Posting under both keys lets either the PMI edit dialog or the schedule
                    // screen apply the value; a null manager skips both.
                    fm.setFragmentResult(TabletPmiEditDialogFragment.PMI_EDIT_FRAGMENT_ROUTE, newArgs);
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
                // The dialog closes only when it was shown as a dialog, not when embedded.
                if (getShowsDialog()) {
                    super.dismiss();
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
        // Touching outside does not cancel the dialog, so an unconfirmed value is not lost by a
        // stray tap.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Padding, setView and the resize listener apply only when this is shown as an
        // AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // Recomputes the dialog size after every layout of the content view.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    public static final String getFragmentTag() {
        return TabletTrackFieldFragment.class.getName();
    }
}
