/*
 * Opens the contact picker as a floating dialog on tablets and relays its result to other tablet
 * screens. A static show method packs the caller's parameters, optional result data and route
 * fields into the arguments and shows the fragment under the "MMSelectContactsFragment" tag. A
 * second show method takes a prepared argument bundle as is. When a result arrives, it is stamped
 * with a close-from-dialog route action and published under five route keys on the manager from
 * getFragmentManagerByType(1). onViewCreated places the content in the AlertDialog and redoes
 * dialog sizing after each layout.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.MMSelectContactsActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.BaseSelectContactsDialogFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectContactsDialogFragment extends BaseSelectContactsDialogFragment {
    /**
     * Nothing is created or committed unless shouldShow approves the tag. showNow commits the
     * transaction synchronously rather than posting it.
     */
    public static void showSelectContacts(FragmentManager fragmentManager, MMSelectContactsActivity.SelectContactsParamter paramter, Bundle bundle, String targetClass, int requestCode) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectContactsFragment", null)) {
            SelectContactsDialogFragment fragment = new SelectContactsDialogFragment();
            Bundle args = new Bundle();
            args.putSerializable("paramters", paramter);
            if (bundle != null) {
                args.putBundle("resultData", bundle);
                // putAll runs after "paramters" is stored, so a caller bundle holding that key
                // replaces the serialized parameter. The route keys written next override caller
                // keys of the same name. For example, a bundle with "route_request_code" = 5 and
                // requestCode 9 ends up with 9.
                args.putAll(bundle);
            }
            args.putString("route_target_classname", targetClass);
            args.putInt("route_request_code", requestCode);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectContactsFragment");
        }
    }
    
    /**
     * Every dismiss call is turned into finishFragment(true); the DialogFragment default is not
     * called here.
     */
    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog comes from DialogUtils with 0.7f as its width argument, and each dialog class
        // here uses the same value.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }
    
    /**
     * Acts only on a non-null bundle while the fragment is added; the base class's
     * onFragmentResult is not invoked.
     */
    @Override
    public void onFragmentResult(@Nullable Bundle bundle) {
        if (bundle != null && isAdded()) {
            FragmentManager fragmentManager = getFragmentManagerByType(1);
            if (fragmentManager != null) {
                // The caller's bundle is itself changed, and that same object is then published
                // under all five keys.
                bundle.putString("route_action", "fragment_route_close_from_dialog");
                fragmentManager.setFragmentResult("TABLET_PMI_EDIT_FRAGMENT_ROUTE", bundle);
                fragmentManager.setFragmentResult("TABLET_SCHEDULE_FRAGMENT_ROUTE", bundle);
                fragmentManager.setFragmentResult("tablet_chats_fragment_route", bundle);
                fragmentManager.setFragmentResult("tablet_contacts_fragment_route", bundle);
                fragmentManager.setFragmentResult("tablet_settings_fragment_route", bundle);
            }
        }
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // setPadding also sets left, top and right padding to 0, replacing any the layout gave the
        // view.
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Runs only when the fragment is displayed as a dialog and that dialog is an AlertDialog;
        // embedded use skips the setView and the listener.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // The dialog is captured once at view creation, and adjustDialogSize is rerun on it
            // after each layout of the content.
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
    
    /**
     * The caller must supply every argument, route keys included, because none are added here; the
     * same tag check applies.
     */
    public static void showSelectContactsWithArguments(FragmentManager fragmentManager, Bundle args) {
        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectContactsFragment", null)) {
            SelectContactsDialogFragment fragment = new SelectContactsDialogFragment();
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectContactsFragment");
        }
    }
}
