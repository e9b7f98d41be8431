/*
 * Shows a cancelable one-button dialog whose message is passed-in text, not a resource. showDialog
 * stores the text in the arguments, returns when shouldShow refuses the class-name tag, and then
 * adds the fragment. The message view reads the text back when the builder configures it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The notice the meeting shows before my audio is unmuted in it (its text comes with the event).
 */
public class UnmuteAudioPrivacyDialog extends BaseDialogFragment {

    public static void showDialog(FragmentManager manager, String message) {
        FragmentManager fragmentManager = manager;
        if (!shouldShow(fragmentManager, UnmuteAudioPrivacyDialog.class.getName(), null)) {
            return;
        }
        UnmuteAudioPrivacyDialog dialog = new UnmuteAudioPrivacyDialog();
        Bundle args = new Bundle();
        // Kept in the arguments so the text survives recreation. A null message reads back as the
        // empty default.
        args.putString("message", message);
        dialog.setArguments(args);
        // Cancelable, so back or an outside tap closes it just as the Got it button does.
        dialog.setCancelable(true);
        dialog.show(fragmentManager, UnmuteAudioPrivacyDialog.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        Bundle args = requireArguments();
        return new ZoomAlertDialog.Builder(activity)
                .setCustomConfigListener(new ZoomAlertDialog.CustomMessageConfigurer() {
                    @Override
                    public void configureMessageView(TextView messageView) {
                        // Gives the empty string when the key is missing or holds null.
                        messageView.setText(requireArguments().getString("message", ""));
                    }
                })
                .setPositiveButton(R.string.zm_btn_got_it, null)
                .create();
    }
}
