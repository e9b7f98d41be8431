/*
 * Shows the recent-session and buddy picker as a tablet dialog and forwards its result to the
 * chats and contacts screens. The static show method copies each setting from a
 * RecentSessionBuilder into the arguments, together with the route target class and request code.
 * It then shows the fragment under the "MMSelectRecentSessionAndBuddyFragment" tag. A result is
 * first handled by the base class, then stamped with a close-from-dialog route action and
 * published under two route keys. View setup moves the content into the AlertDialog and redoes
 * sizing after layout.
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
import com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectRecentSessionAndBuddyDialogFragment extends MMSelectRecentSessionAndBuddyFragment {
    /**
     * recentSessionBuilder must be non-null once shouldShow passes, since every argument is read
     * from it. targetClass may be null, because putString stores null as a value.
     */
    public static void showSelectRecentSessionAndBuddy(FragmentManager fragmentManager, String targetClass, MMSelectRecentSessionAndBuddyFragment.RecentSessionBuilder recentSessionBuilder) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectRecentSessionAndBuddyFragment", null)) {
            SelectRecentSessionAndBuddyDialogFragment fragment = new SelectRecentSessionAndBuddyDialogFragment();
            Bundle args = new Bundle();
            args.putBoolean("containE2E", recentSessionBuilder.isContainsE2E());
            args.putBoolean("containBlock", recentSessionBuilder.isContainsBlock());
            args.putBoolean("containMyNotes", recentSessionBuilder.isContainsMyNotes());
            args.putBoolean("onlysameorg", recentSessionBuilder.isOnlySameOrg());
            args.putBoolean("mIsExternalUsersCanAddExternalUsers", recentSessionBuilder.isExternalUsersCanAddExternalUsers());
            args.putSerializable("recent_session_parameter", recentSessionBuilder.getParameter());
            // The intent key is written only when the builder has one, so the fragment finds it
            // absent rather than holding null.
            if (recentSessionBuilder.getActionSendIntent() != null) {
                args.putParcelable("actionSendIntent", recentSessionBuilder.getActionSendIntent());
            }
            args.putString("hint", recentSessionBuilder.getHint());
            args.putBoolean("externalUserCanBeAdded", recentSessionBuilder.isExternalUserCanBeAdded());
            args.putString("editHint", recentSessionBuilder.getEditHint());
            args.putInt("max", recentSessionBuilder.getMax());
            // preSelectedDisable is written only with a pre-selected list. With no list, neither
            // key is stored, so a disable flag set on the builder is dropped.
            if (recentSessionBuilder.getPreSelected() != null) {
                args.putStringArrayList("preSelected", recentSessionBuilder.getPreSelected());
                args.putBoolean("preSelectedDisable", recentSessionBuilder.isPreSelectedDisable());
            }
            args.putInt("min", recentSessionBuilder.getMin());
            args.putString("route_target_classname", targetClass);
            // Unlike the other route fields, the request code comes from the builder, not from a
            // method parameter.
            args.putInt("route_request_code", recentSessionBuilder.getRequestCode());
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectRecentSessionAndBuddyFragment");
        }
    }
    
    @Override
    public void dismiss() {
        // Dismissal goes through finishFragment(true) instead of the DialogFragment default.
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog is built by DialogUtils with 0.7f passed as the width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }
    
    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        // The base class sees every result, null included, before the null check below stops the
        // forwarding.
        super.onFragmentResult(bundle);
        if (bundle == null) {
            return;
        }
        // Nothing is forwarded when getFragmentManagerByType(1) returns null.
        FragmentManager fragmentManager = getFragmentManagerByType(1);
        if (fragmentManager != null) {
            // route_action is added to the caller's bundle object itself, and that object is then
            // published under both keys.
            bundle.putString("route_action", "fragment_route_close_from_dialog");
            fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
            fragmentManager.setFragmentResult("tablet_contacts_fragment_route", bundle);
        }
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // Only bottom padding remains; left, top and right padding are set to 0.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Skipped when the fragment is embedded rather than shown as a dialog, or when the dialog
        // is not an AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // The final local dialog is the one sized on each later layout of the content view.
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
