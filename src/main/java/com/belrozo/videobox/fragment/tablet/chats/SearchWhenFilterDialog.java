/*
 * Shows the search when-filter fragment as a tablet dialog and relays its result to the search and
 * chats screens. Launching stores the when type, start and end times, request code and route
 * target, and shows a new instance under the MMSearchFilterWhenFragment tag when
 * BaseDialogFragment.shouldShow allows it. View setup pads the content and resizes an AlertDialog
 * on layout changes. Results reach the superclass first and, if non-null, both route keys.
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
import com.belrozo.videobox.fragment.MMSearchFilterWhenFragment;
import com.belrozo.videobox.util.DialogUtils;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.videomeetings.R;

/**
 * Tablet dialog wrapper for MMSearchFilterWhenFragment; it changes only dismissal, dialog
 * creation, result forwarding and view setup.
 */
public class SearchWhenFilterDialog extends MMSearchFilterWhenFragment {

    /** Launches as a dialog. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        int whenType,
        long whenStartTime,
        long whenEndTime,
        int requestCode,
        @Nullable String routeTargetClassName
    ) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSearchFilterWhenFragment", null)) {
            SearchWhenFilterDialog dialog = new SearchWhenFilterDialog();

            Bundle arguments = new Bundle();
            arguments.putInt("whenType", whenType);
            // Start and end times are stored as given; launch does not check their order.
            arguments.putLong("whenStartTime", whenStartTime);
            arguments.putLong("whenEndTime", whenEndTime);
            arguments.putInt("route_request_code", requestCode);
            arguments.putString("route_target_classname", routeTargetClassName);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, "MMSearchFilterWhenFragment");
        }
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // super.dismiss() is not called; finishFragment(true) closes the dialog.
        finishFragment(true);
    }

    /** Styles dialog width. */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }


    /** Forwards the fragment result to the tablet search and chats routes. */
    @Override
    public void onFragmentResult(@Nullable Bundle result) {
        // The superclass receives every result, null included, before any forwarding.
        super.onFragmentResult(result);

        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // The same bundle, now carrying route_action, is posted under both keys.
            result.putString("route_action", "fragment_route_close_from_dialog");
            fm.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", result);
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
        // When not shown as a dialog, or when the host is not an AlertDialog, only the padding is
        // kept.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs for every layout change of the content view.
                adjustDialogSize(dlg);
            }
        });
    }

}
