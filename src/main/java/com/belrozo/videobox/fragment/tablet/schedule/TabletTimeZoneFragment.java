/*
 * Shows the time zone picker as a tablet dialog and returns the chosen zone name through a
 * fragment result. On selection it copies the arguments, adds the name under
 * time_zone_selected_name and a close-from-dialog route action, posts the bundle only under the
 * tablet schedule key, and dismisses only when it is showing as a dialog.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.TimeZonePickerFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletTimeZoneFragment extends TimeZonePickerFragment {

    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle arguments) {
        // The dialog is created only when shouldShow allows it for the class-name tag; showNow
        // commits immediately.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletTimeZoneFragment dialog = new TabletTimeZoneFragment();
            dialog.setArguments(arguments);
            dialog.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onTimeZoneNameSelected(@Nullable String selectedName) {
        Bundle args = getArguments();
        // With no arguments, or once detached, the selected name is dropped.
        if (args != null) {
            if (isAdded()) {
                Bundle newArgs = new Bundle(args);
                // A null name is stored as-is; the receiver reads this key from a copy of the
                // original arguments.
                newArgs.putString("time_zone_selected_name", selectedName);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                if (fm != null) {
                    // Only the schedule screen key is used. A null manager means no delivery, but
                    // the dismiss step still runs.
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
                // An embedded picker is left in place; only a dialog dismisses itself.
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
        // Touching outside does not cancel the dialog.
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
            // adjustDialogSize runs on every layout so the dialog keeps up with the list's height.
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
        return TabletTimeZoneFragment.class.getName();
    }
}
