/*
 * Shows the dial-in country selector as a tablet dialog using its own layout. The chosen countries
 * are reported as two lists, one to add and one to remove, together with the original arguments
 * and a close-from-dialog route action, under both the PMI edit key and the tablet schedule key;
 * the dialog is then dismissed. The close button is rewired to only hide the keyboard, and a
 * second cancel button is routed to onCancelClicked.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment;
import com.belrozo.videobox.util.DialogUtils;

import java.util.ArrayList;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class TabletSelectDialInCountryFragment extends ZmBaseSelectDialInCountryFragment {

    @Override
    protected int getLayoutResId() {
        // Supplies the tablet layout that the base class inflates.
        return R.layout.zm_new_select_dialin_country;
    }

    public static void showFragment(@NonNull FragmentManager fragmentManager, @Nullable Bundle arguments) {
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            TabletSelectDialInCountryFragment dialog = new TabletSelectDialInCountryFragment();
            dialog.setArguments(arguments);
            // Unlike the other tablet pickers, this uses show rather than showNow, so the
            // transaction is committed asynchronously and the fragment is not yet attached when
            // this returns.
            dialog.show(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onDialInCountriesSelected(@Nullable ArrayList<String> toAdd,
            @Nullable ArrayList<String> toRemove) {
        Bundle args = getArguments();
        // With no arguments, or once detached, nothing is posted and the dialog stays open.
        if (args != null) {
            if (isAdded()) {
                Bundle newArgs = new Bundle(args);
                // Either list may be null; a null list is stored under its key as-is.
                newArgs.putStringArrayList("RESULT_ARG_ADD_DIALIN_COUNTRIES", toAdd);
                newArgs.putStringArrayList("RESULT_ARG_MINUS_DIALIN_COUNTRIES", toRemove);
                newArgs.putString("route_action", "fragment_route_close_from_dialog");
                FragmentManager fm = getFragmentManagerByType(1);
                if (fm != null) {
                    // Both request keys receive the same bundle so either host screen can handle
                    // it.
                    fm.setFragmentResult(TabletPmiEditDialogFragment.PMI_EDIT_FRAGMENT_ROUTE, newArgs);
                    fm.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", newArgs);
                }
                // This dismisses even when getFragmentManagerByType returns null and the result
                // was not posted.
                dismiss();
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
        // Padding, setView and resizing apply only when this is shown as an AlertDialog.
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0,
                    requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            // adjustDialogSize runs after every layout of the content view.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                        int oldTop, int oldRight, int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    protected void setupCloseClickListener() {
        // Copies the field into a local so that the null check and the listener set-up use the
        // same reference.
        View closeButton = this.closeButton;
        if (closeButton == null) {
            return;
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener replaces the base class one: tapping close only hides the keyboard
                // and does not dismiss here.
                hideKeyboard();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own buttons first; btnCancel2 is then mapped to the same
        // cancel handling.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btnCancel2) {
            onCancelClicked();
        }
    }

    public static final String getFragmentTag() {
        return TabletSelectDialInCountryFragment.class.getName();
    }
}
