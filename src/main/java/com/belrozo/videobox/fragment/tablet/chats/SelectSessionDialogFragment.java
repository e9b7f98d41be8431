/*
 * Shows the session picker for a shared intent as a tablet dialog. The static show method requires
 * an intent, stores it as the only argument and shows the fragment under the
 * "MMSelectSessionFragment" tag. No route target or request code is passed, and results are left
 * entirely to the base class. View setup places the content in the AlertDialog and redoes sizing
 * after layout.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.BaseSelectSessionFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class SelectSessionDialogFragment extends BaseSelectSessionFragment {
    public static void showSelectSession(FragmentManager fragmentManager, Intent intent) {
        // A null intent returns before shouldShow is consulted, so no fragment is created.
        if (intent == null) {
            return;
        }

        if (BaseDialogFragment.shouldShow(fragmentManager, "MMSelectSessionFragment", null)) {
            SelectSessionDialogFragment fragment = new SelectSessionDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("actionSendIntent", intent);
            fragment.setArguments(args);
            fragment.showNow(fragmentManager, "MMSelectSessionFragment");
        }
    }

    @Override
    public void dismiss() {
        // Calls to dismiss become finishFragment(true).
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        // The dialog comes from DialogUtils with a 0.7f width argument.
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7f);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        int dimensionPixelSize = VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size);
        // setPadding also zeroes left, top and right padding.
        view.setPadding(0, 0, 0, dimensionPixelSize);

        final Dialog dialog = getDialog();
        // Applies only when shown as a dialog whose type is AlertDialog.
        if ((dialog instanceof AlertDialog) && getShowsDialog()) {
            ((AlertDialog) dialog).setView(view);
            // The captured dialog is resized after each layout of the view.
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
