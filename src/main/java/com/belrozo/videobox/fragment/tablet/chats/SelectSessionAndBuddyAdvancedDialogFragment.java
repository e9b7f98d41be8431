/*
 * Opens the advanced session-and-buddy picker as a tablet dialog and forwards its result to five
 * route keys. There are two static entry points. The default one fixes containMyNotes to false and
 * uiMode to 0, then delegates to the advanced one. The advanced one merges the caller bundle and
 * then writes the picker flags and route fields. A result passes through the base class first,
 * then gets a close-from-dialog route action and is published on the manager from
 * getFragmentManagerByType(1). View setup puts the content in the AlertDialog and redoes sizing
 * after layout.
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
import com.belrozo.videobox.fragment.BaseSelectSessionAndBuddyFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectSessionAndBuddyAdvancedDialogFragment extends BaseSelectSessionAndBuddyFragment {
    public static void showSelectSessionAndBuddyDefault(FragmentManager fragmentManager, String targetClass, Bundle bundle, boolean containE2E, boolean containBlock, boolean contain3rdGroup, int requestCode, boolean showOnlyNonFileIntegrationChannels) {
        // Example: a call with containE2E true, contain3rdGroup false and requestCode 3 becomes an
        // advanced call with containMyNotes false and uiMode 0. All other values pass through
        // unchanged.
        showSelectSessionAndBuddyAdvanced(fragmentManager, targetClass, bundle, containE2E, containBlock, false, 0, contain3rdGroup, requestCode, showOnlyNonFileIntegrationChannels);
    }

    public static void showSelectSessionAndBuddyAdvanced(FragmentManager fragmentManager, String targetClass, Bundle bundle, boolean containE2E, boolean containBlock, boolean containMyNotes, int uiMode, boolean contain3rdGroup, int requestCode, boolean showOnlyNonFileIntegrationChannels) {
        // The tag "MMSelectSessionAndBuddyFragment" is the same string that
        // SelectSessionAndBuddyDialogFragment uses.
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectSessionAndBuddyFragment", null)) {
            SelectSessionAndBuddyAdvancedDialogFragment fragment = new SelectSessionAndBuddyAdvancedDialogFragment();
            Bundle args = new Bundle();
            // The caller bundle is stored twice: its entries are merged at top level, and the
            // whole bundle is also nested under "resultData". Because the merge comes first, every
            // key written after it overrides a caller key of the same name. For example, a caller
            // "containE2E" of false becomes the containE2E argument.
            if (bundle != null) {
                args.putAll(bundle);
                args.putBundle("resultData", bundle);
            }
            args.putBoolean("containE2E", containE2E);
            args.putBoolean("containBlock", containBlock);
            args.putBoolean("containMyNotes", containMyNotes);
            args.putInt("uiModeSelectSession", uiMode);
            args.putBoolean("Contain3rdGroup", contain3rdGroup);
            args.putBoolean("showOnlyNonFileIntegrationChannels", showOnlyNonFileIntegrationChannels);
            args.putString("route_target_classname", targetClass);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectSessionAndBuddyFragment");
        }
    }

    @Override
    public void dismiss() {
        // finishFragment(true) takes the place of the default dismissal.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog is created by DialogUtils with 0.7f as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        // The base class handles every result, including null, before anything is forwarded.
        super.onFragmentResult(bundle);
        if (bundle == null) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // The incoming bundle object is changed in place and published to all five keys in the
            // order written.
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_settings_fragment_route", bundle);
            fragmentManager.setFragmentResult("content_file_viewer_fragment_route", bundle);
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
            fragmentManager.setFragmentResult("TABLET_MM_THREAD_FRAGMENT_ROUTE", bundle);
            fragmentManager.setFragmentResult("TABLET_IM_SEARCH_FRAGMENT_ROUTE", bundle);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Setting this padding also clears any left, top and right padding.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // This applies only when the fragment is shown as a dialog and that dialog is an
        // AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // adjustDialogSize runs on the captured dialog after each layout pass of the view.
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
