/*
 * Shows a time picker screen as a tablet dialog and sends the chosen minutes and an edit flag back
 * through the fragment result API. showDialog attaches it under its class-name tag.
 * onJbhTimeSelected copies the launch arguments, adds both values and a close action, and posts
 * the bundle only under TabletScheduleFragment.FRAGMENT_ROUTE_KEY on the manager from
 * getFragmentManagerByType(1), then dismisses the dialog. When the fragment is hosted in an
 * AlertDialog, onViewCreated pads the view and resizes the dialog after each layout.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.schedule.BaseJbhFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class JbhTimeDialogFragment extends BaseJbhFragment {

    public static void showDialog(
            FragmentManager fragmentManager,
            Bundle args) {
        // The class-name tag is shared by the shouldShow check and showNow.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            JbhTimeDialogFragment f = new JbhTimeDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void onJbhTimeSelected(int minutes, boolean didEdit) {
        // Without arguments, the chosen time is not sent and the dialog stays open.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // The copy carries the opener's keys back with the minutes and the edit flag.
        Bundle resultBundle = new Bundle(args);
        resultBundle.putInt("selected_jbh_time", minutes);
        resultBundle.putBoolean("selected_jbh_status", didEdit);
        // TabletScheduleFragment acts on this bundle only because route_action holds this value.
        resultBundle.putString("route_action", "fragment_route_close_from_dialog");
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // Unlike the other option dialogs here, only the schedule route key is posted, so a
            // listener on any other key does not receive this result.
            fragmentManager.setFragmentResult(TabletScheduleFragment.FRAGMENT_ROUTE_KEY, resultBundle);
        }
        if (getShowsDialog()) {
            super.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
        // Outside taps are ignored, so the dialog ends through a selection or an explicit close.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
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
                    // Each layout pass triggers a resize, so the dialog follows its content.
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    public static final String getFragmentTag() {
        return JbhTimeDialogFragment.class.getName();
    }
}
