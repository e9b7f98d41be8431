/*
 * Shows the search type fragment as a tablet dialog and relays its result to the search and chats
 * screens. Launching stores the search type, request code and route target class name and shows a
 * new instance under the shared ZMDialogFragment tag when BaseDialogFragment.shouldShow allows it.
 * View setup pads the content and, in an AlertDialog, resizes the dialog on layout changes.
 * Results go to the superclass first and, if non-null, to both route keys.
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
import us.zoom.uicommon.fragment.BaseDialogFragment;

import us.zoom.proguard.SearchTypeFragment;
import us.zoom.videomeetings.R;

/**
 * Tablet wrapper dialog for {@link SearchTypeFragment}.
 */
public class SearchTypeDialog extends SearchTypeFragment {

    /** Launches as a dialog. */
    public static void launch(
        @NonNull FragmentManager fragmentManager,
        int searchType,
        int requestCode,
        @Nullable String routeTargetClassName
    ) {
        // When shouldShow returns false, no instance or bundle is created.
        if (BaseDialogFragment.shouldShow(fragmentManager, "ZMDialogFragment", null)) {
            SearchTypeDialog dialog = new SearchTypeDialog();

            Bundle arguments = new Bundle();
            arguments.putInt("searchType", searchType);
            arguments.putInt("route_request_code", requestCode);
            arguments.putString("route_target_classname", routeTargetClassName);
            dialog.setArguments(arguments);

            dialog.showNow(fragmentManager, "ZMDialogFragment");
        }
    }

    /** Dismisses the dialog by finishing the fragment. */
    @Override
    public void dismiss() {
        // Bypasses super.dismiss(); finishFragment(true) is the close path.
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
        // Called before the null check, so the superclass also receives null results.
        super.onFragmentResult(result);

        if (result == null) {
            return;
        }

        FragmentManager fm = getFragmentManagerByType(1);
        if (fm != null) {
            // The close action is written into the received bundle, which is then posted twice.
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
        if (!(dlg instanceof AlertDialog) || !getShowsDialog()) {
            // Only the bottom padding applies when this returns early.
            return;
        }

        ((AlertDialog)dlg).setView(view);

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Uses the dlg captured at view creation, not a fresh getDialog() call.
                adjustDialogSize(dlg);
            }
        });
    }

}
