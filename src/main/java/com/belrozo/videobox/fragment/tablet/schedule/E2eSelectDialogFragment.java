/*
 * Shows an encryption choice as a tablet dialog and returns the result as a boolean through the
 * fragment result API. showDialog attaches it under its class-name tag. onSelectionDone copies the
 * launch arguments, adds the boolean and a close action, and posts the bundle under two route keys
 * on the manager from getFragmentManagerByType(1), then dismisses the dialog. When the fragment is
 * hosted in an AlertDialog, onViewCreated pads the view and resizes the dialog after each layout.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.EncryptionOptionFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class E2eSelectDialogFragment extends EncryptionOptionFragment {

    public static void showDialog(
            FragmentManager fragmentManager,
            Bundle args) {
        // The same tag drives both the shouldShow check and showNow.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            E2eSelectDialogFragment f = new E2eSelectDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onSelectionDone(boolean isE2e) {
        // Missing arguments mean no result is posted and the dialog stays.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // Copying the arguments returns the opener's keys together with the choice, without
        // changing this fragment's arguments.
        Bundle resultBundle = new Bundle(args);
        resultBundle.putBoolean("ARG_SELECT_E2E_RESULT_TYPE", isE2e);
        // With this action value, TabletScheduleFragment handles the bundle as a closing-dialog
        // result.
        resultBundle.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // Both keys receive the same bundle, so a listener on either key on this manager is
            // notified.
            fragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", resultBundle);
            fragmentManager.setFragmentResult(TabletScheduleFragment.FRAGMENT_ROUTE_KEY, resultBundle);
        }
        // Only a fragment shown as a dialog is dismissed.
        if (getShowsDialog()) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog && getShowsDialog()) {
            view.setPadding(0, 0, 0, requireContext().getResources().getDimensionPixelSize(R.dimen.zm_margin_large_size));
            ((AlertDialog) dialog).setView(view);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The dialog is resized on each layout change to follow its content.
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
        // An outside tap does not dismiss, so the dialog closes only through the selection or an
        // explicit action.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final String getFragmentTag() {
        return E2eSelectDialogFragment.class.getName();
    }
}
