/*
 * Presents the search-based session-and-buddy picker as a tablet dialog. The static show method
 * nests the caller bundle under "resultData" and adds the picker flags, the pre-selected session
 * id, the search source and the route fields. It then shows the fragment under the
 * "MMSelectSessionAndBuddyFragment" tag. A result is handled by the base class, then stamped with
 * a close-from-dialog route action and published for the IM search and chats route keys. View
 * setup places the content in the AlertDialog and redoes sizing after layout.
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
import com.belrozo.videobox.fragment.SearchSelectSessionAndBuddyFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectSessionAndBuddyDialogFragment extends SearchSelectSessionAndBuddyFragment {
    public static void showSelectSessionAndBuddy(FragmentManager fragmentManager, Bundle bundle, boolean containE2E, boolean containBlock, boolean containMyNotes, int uiModeSelectSession, String preSelectedSessionId, int searchSource, int requestCode, String targetClass) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectSessionAndBuddyFragment", null)) {
            SelectSessionAndBuddyDialogFragment fragment = new SelectSessionAndBuddyDialogFragment();
            Bundle args = new Bundle();
            // Caller entries are not merged at top level here, so they never collide with the keys
            // written below. A null bundle leaves "resultData" absent.
            if (bundle != null) {
                args.putBundle("resultData", bundle);
            }
            args.putBoolean("containE2E", containE2E);
            args.putBoolean("containBlock", containBlock);
            args.putBoolean("containMyNotes", containMyNotes);
            // The ui mode is stored under "searchSelectedUiMode", not the "uiModeSelectSession"
            // key used by the advanced picker.
            args.putInt("searchSelectedUiMode", uiModeSelectSession);
            // A null preSelectedSessionId still writes the key, with a null value.
            args.putString("searchSelectedSessionId", preSelectedSessionId);
            args.putInt("searchSourceType", searchSource);
            args.putInt("route_request_code", requestCode);
            args.putString("route_target_classname", targetClass);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectSessionAndBuddyFragment");
        }
    }

    @Override
    public void dismiss() {
        // Dismissal is routed to finishFragment(true).
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // DialogUtils builds the dialog with 0.7f as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        // The base class runs first and also receives null results.
        super.onFragmentResult(bundle);
        if (bundle == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // The caller's bundle is changed in place, then the same object is set for both keys.
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", bundle);
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Only a bottom inset is kept; the other three sides are set to 0.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Embedded use, or a dialog that is not an AlertDialog, skips the attach and resize.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // Sizing is recomputed on the captured dialog after each layout pass.
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    adjustDialogSize(dialog);
                }
            });
        }
    }
}
