/*
 * Shows a data-region option screen as a tablet dialog and hands the chosen regions back through
 * the fragment result API. showDialog attaches it under its class-name tag. deliverResult copies
 * the launch arguments, adds the selection and a close action, and posts the bundle under two
 * route keys on the manager from getFragmentManagerByType(1), then closes the dialog. When the
 * fragment is hosted in an AlertDialog, onViewCreated pads the view and resizes the dialog after
 * each layout.
 */
package com.belrozo.videobox.fragment.tablet.schedule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.meeting.DataRegionsParcelItem;
import com.belrozo.videobox.fragment.schedule.DataRegionsOptionFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class DataRegionsDialogFragment extends DataRegionsOptionFragment {

    public static void showDialog(
            FragmentManager fragmentManager,
            Bundle args) {
        // shouldShow and showNow get the same class-name tag, so both refer to one fragment entry.
        if (BaseDialogFragment.shouldShow(fragmentManager, getFragmentTag(), null)) {
            DataRegionsDialogFragment f = new DataRegionsDialogFragment();
            f.setArguments(args);
            f.showNow(fragmentManager, getFragmentTag());
        }
    }

    @Override
    protected void deliverResult(DataRegionsParcelItem result) {
        // Without launch arguments the result is not sent and the dialog stays open.
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // The result starts as a copy of the arguments, so the opener's keys travel back with the
        // selection.
        Bundle resultBundle = new Bundle(args);
        resultBundle.putParcelable("RESULT_SELECT_DATA_REGIONS_ITEM", result);
        // TabletScheduleFragment handles only bundles whose route_action has this value.
        resultBundle.putString("route_action", "fragment_route_close_from_dialog");
        // 设置目标页面所在FragmentResultKey
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // The bundle is posted under both keys; a listener on this manager for either key gets
            // it.
            fragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", resultBundle);
            fragmentManager.setFragmentResult(TabletScheduleFragment.FRAGMENT_ROUTE_KEY, resultBundle);
        }
        // An embedded fragment is not dismissed.
        if (getShowsDialog()) {
            super.dismiss();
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
                    // Resizing on every layout change keeps the dialog matched to its current
                    // content.
                    adjustDialogSize(dialog);
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
        // Outside taps do not close the dialog, so the choice ends through deliverResult or an
        // explicit close.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static final String getFragmentTag() {
        return DataRegionsDialogFragment.class.getName();
    }
}
