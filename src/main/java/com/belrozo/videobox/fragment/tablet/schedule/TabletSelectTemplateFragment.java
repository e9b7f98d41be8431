/*
 * Shows the meeting template picker as a tablet dialog and returns the chosen template through a
 * fragment result. Selection copies the arguments, adds the template item and a close-from-dialog
 * route action, and posts the bundle only under the tablet schedule key, not under the PMI edit
 * key. The fragment dismisses itself only when it is showing as a dialog, so an embedded instance
 * stays in place.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.TemplateSelectFragment;
import com.belrozo.videobox.ptapp.TemplateItem;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectTemplateFragment extends TemplateSelectFragment {

    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle arguments) {
        // The dialog is created only when shouldShow allows it for the class-name tag; showNow
        // attaches it synchronously.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletSelectTemplateFragment dialog = new TabletSelectTemplateFragment();
            dialog.setArguments(arguments);
            dialog.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onTemplateSelected(@Nullable TemplateItem item) {
        Bundle args = getArguments();
        // With no arguments, or once detached, the selection is ignored.
        if (args != null) {
            if (isAdded()) {
                Bundle newArgs = new Bundle(args);
                // The item may be null, and the copied bundle still carries the caller's route
                // keys.
                newArgs.putParcelable("ARG_SELECT_TEMPLATE_ITEM", item);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                if (fm != null) {
                    // Only the schedule screen listens for templates. If the manager is null, the
                    // result is lost but the dismiss below still runs.
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
                // Dismiss is skipped when the fragment is embedded rather than shown as a dialog.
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
            // Calls adjustDialogSize after each layout so the dialog follows the size of the list.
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
        return TabletSelectTemplateFragment.class.getName();
    }
}
