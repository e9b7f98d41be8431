/*
 * Shows the search filters fragment as a tablet dialog and relays its result to the search and
 * chats screens. Launching requires non-null filter params, which are stored as a Serializable
 * along with the filter type, session id, request code and route target. It shows a new instance
 * under the MMSearchFiltersFragment tag when BaseDialogFragment.shouldShow allows it. View setup
 * pads the content and resizes an AlertDialog on layout changes. Results reach the superclass
 * first, then the route keys.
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
import com.belrozo.videobox.view.mm.MMSearchFilterParams;
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.proguard.MMSearchFiltersFragment;
import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link MMSearchFiltersFragment}.
 */
public class SearchFiltersDialog extends MMSearchFiltersFragment {

    /** Launches as a dialog; does nothing without filter params. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        String filtersSessionId,
        int filterType,
        @Nullable MMSearchFilterParams filterParams,
        int requestCode,
        @Nullable String routeTargetClassName
    ) {
        // shouldShow is consulted before filterParams is checked, so it runs even when a null
        // filterParams makes launch return without showing anything.
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSearchFiltersFragment", null)) {
            if (filterParams == null) {
                return;
            }

            SearchFiltersDialog dialog = new SearchFiltersDialog();

            Bundle arguments = new Bundle();
            arguments.putInt("filtersType", filterType);
            arguments.putString("filtersSessionId", filtersSessionId);
            // MMSearchFilterParams goes in through putSerializable, so it must implement
            // Serializable for this call to compile.
            arguments.putSerializable("filterParams", filterParams);
            arguments.putInt("route_request_code", requestCode);
            arguments.putString("route_target_classname", routeTargetClassName);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, "MMSearchFiltersFragment");
        }
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // super.dismiss() is not called; finishFragment(true) does the closing.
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
        // The superclass gets the result, including null, before this method forwards anything.
        super.onFragmentResult(result);

        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // One mutated bundle is posted under both keys, so both listeners see the added
            // route_action.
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
        // When not hosted in a shown AlertDialog, only the padding applies.
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Fires on every layout change, whether or not the bounds moved.
                adjustDialogSize(dlg);
            }
        });
    }

}
