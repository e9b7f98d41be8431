/*
 * Shows a non-cancelable choice between signing in to join the webinar and leaving it. Sign-in
 * calls loginToJoinMeeting on the engine's conference controller. Cancel runs leave, which
 * WebinarRegisterDialog shares, so both webinar prompts end the meeting the same way.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * The webinar asks its attendees to register, and registering needs a signed-in user: sign in to
 * join (the engine's login to join), or cancel, which leaves and closes the meeting screen.
 */
public class WebinarLoginDialog extends BaseDialogFragment {
    private static final String TAG = WebinarLoginDialog.class.getName();

    public static void show(@NonNull ZMActivity activity) {
        // Skipped when a dialog is already under the class-name tag; showNow adds it at once, so a
        // repeated call finds it.
        if (FragmentDialogUtils.shouldShow(activity.getSupportFragmentManager(), TAG, null)) {
            WebinarLoginDialog dialog = new WebinarLoginDialog();
            dialog.setCancelable(false);
            dialog.showNow(activity.getSupportFragmentManager(), TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_webinar_login)
                .setMessage(R.string.zm_msg_webinar_login)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_login,
                        (dialog, which) -> ConfInstManager.getInstance().getConfController().loginToJoinMeeting())
                .setNegativeButton(R.string.zm_btn_cancel, (dialog, which) -> leave(getActivity()))
                .create();
    }

    static void leave(@Nullable FragmentActivity activity) {
        // The engine is told of the leave, with reason "1" and true, before the screen closes.
        // With no host, or a host that isn't a ConfActivityHost, only this notice happens and no
        // screen is finished.
        ConfInstManager.getInstance().getConfController().notifyConfLeaveReason(String.valueOf(1), true);
        if (activity instanceof ConfActivityHost) {
            ConfActivityHelper.finishConfActivity((ConfActivityHost) activity);
        }
    }
}
