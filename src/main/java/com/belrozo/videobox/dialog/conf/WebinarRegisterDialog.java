/*
 * Shows a non-cancelable choice between registering for the webinar and leaving it. Register opens
 * ScreenNameEmailDialog filled with my screen name and email from the engine's conference context.
 * Cancel uses WebinarLoginDialog.leave, so both webinar prompts leave the same way.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.fragment.ScreenNameEmailDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The webinar asks its attendees to register: register (the name and email prompt, filled with
 * mine) or cancel, which leaves and closes the meeting screen.
 */
public class WebinarRegisterDialog extends BaseDialogFragment {

    public WebinarRegisterDialog() {
        // Set in the constructor, which also runs when the framework recreates the fragment, so
        // the dialog stays non-cancelable after recreation.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_webinar_register)
                .setMessage(R.string.zm_msg_webinar_register)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_register, (dialog, which) -> {
                    // Host and context are read at click time; if either is null the click opens
                    // nothing.
                    FragmentActivity host = getActivity();
                    IDefaultConfContext context = ConfInstManager.getInstance().getConfContext();
                    if (host != null && context != null) {
                        ScreenNameEmailDialog.show(host.getSupportFragmentManager(), context.getMyScreenName(),
                                context.getMyEmail());
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> WebinarLoginDialog.leave(getActivity()))
                .create();
    }
}
