/*
 * Shows a domain list as a tablet dialog with a fixed width ratio. It reports the selected domains
 * by copying its arguments, adding the selection and a close-from-dialog route action, and posting
 * the bundle under both the PMI edit key and the tablet schedule key. Unlike the other pickers in
 * this package, the selection handler does not dismiss the dialog itself.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseScheduleDomainListFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletDomainListFragment extends ZmBaseScheduleDomainListFragment {

    /**
     * The dialog is created only when shouldShow allows it for the class-name tag; showNow
     * attaches it before this returns.
     */
    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle arguments) {
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletDomainListFragment dialog = new TabletDomainListFragment();
            dialog.setArguments(arguments);
            dialog.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onDomainSelected(@Nullable String selectedDomains) {
        Bundle args = getArguments();
        // With no arguments, or once detached, the selection is not reported.
        if (args != null) {
            if (isAdded()) {
                // Copying keeps the route data that the caller stored, such as the opener's tag,
                // alongside the selected domains.
                Bundle newArgs = new Bundle(args);
                newArgs.putString("extra_specified_domains", selectedDomains);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                // A null manager means the result is not delivered to either listener.
                if (fm != null) {
                    fm.setFragmentResult(TabletPmiEditDialogFragment.PMI_EDIT_FRAGMENT_ROUTE, newArgs);
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
        // Touching outside does not cancel the dialog, so a stray tap cannot lose the selection.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Padding, setView and resizing apply only when this is shown as an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // Keeps the dialog size in step with content changes by calling adjustDialogSize on
            // every layout.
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
        return TabletDomainListFragment.class.getName();
    }

}
