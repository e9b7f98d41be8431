/*
 * Shows the add-contact-group screen inside a dialog sized by a shared helper. show() packs the
 * route target and request code into the arguments and commits the fragment synchronously.
 * onViewCreated then sets the fragment's view as the AlertDialog's content and re-fits the dialog
 * on layout changes. Every dismiss() call goes to finishFragment(true).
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
import com.belrozo.videobox.fragment.AddContactGroupFragment;
import com.belrozo.videobox.util.DialogUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class AddContactGroupDialogFragment extends AddContactGroupFragment {

    public static void show(@NonNull FragmentManager fragmentManager,
            @Nullable String targetClassName,
            int requestCode) {
        // Nothing is created when shouldShow declines this tag. The tag passed to showNow below is
        // the same string.
        if (BaseDialogFragment.shouldShow(fragmentManager, "AddContactGroupFragment", null)) {
            AddContactGroupDialogFragment fragment = new AddContactGroupDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString("route_target_classname", targetClassName);
            arguments.putInt("route_request_code", requestCode);
            fragment.setArguments(arguments);
            fragment.showNow(fragmentManager, "AddContactGroupFragment");
        }
    }

    @Override
    public void dismiss() {
        finishFragment(true);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtils.createDialogWithWidth(requireContext(), 0.7F);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bottom padding is read from a dimension resource through the application instance.
        view.setPadding(0,
                0, 0, VideoBoxApplication.getNonNullInstance().getResources().getDimensionPixelSize(R.dimen.zm_padding_small_size));

        Dialog dialog = getDialog();
        if (dialog instanceof AlertDialog) {
            // The view is placed in the dialog only for an AlertDialog while the fragment is
            // showing as a dialog; otherwise no resize listener is added.
            if (getShowsDialog()) {
                ((AlertDialog) dialog).setView(view);
                // Fires on every change to the view's layout bounds, so the dialog is re-fitted
                // each time the content is laid out again.
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        adjustDialogSize(dialog);
                    }
                });
            }
        }
    }
}
