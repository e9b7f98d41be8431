/*
 * Builds a reminder whose buttons depend on one boolean argument set by newInstance. For a host,
 * the positive button calls upgradeThisFreeMeeting on the conference object and the negative one
 * just closes. Anyone else gets a single OK. Nothing is tagged or shown here; the caller adds the
 * fragment that newInstance returns.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.BaseConfDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The engine's pay reminder: the meeting runs on a free plan and ends at its time limit. The host,
 * who pays, may upgrade it (asked of the engine, whose billing answers through the upgrade
 * command) or leave it for later; a participant is only told.
 */
public class PayerReminderDialog extends BaseConfDialog {
    /**
     * Argument key shared by newInstance and onCreateDialog. Both must use it for the host flag to
     * arrive.
     */
    private static final String ARG_IS_HOST = "isHost";

    @NonNull
    public static PayerReminderDialog newInstance(boolean isHost) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_HOST, isHost);
        PayerReminderDialog dialog = new PayerReminderDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no activity, the base class's empty dialog is returned instead of building one.
        if (activity == null) {
            return createEmptyDialog();
        }
        // Missing arguments, as in a fragment not made by newInstance, count as not host, so only
        // OK shows.
        boolean isHost = getArguments() != null && getArguments().getBoolean(ARG_IS_HOST);
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_payer_reminder);
        if (isHost) {
            // Example: newInstance(true) gives Upgrade and Later buttons, while newInstance(false)
            // gives a single OK.
            builder.setMessage(R.string.zm_msg_payer_reminder_host)
                    .setPositiveButton(R.string.zm_btn_upgrade,
                            (dialog, which) -> ConfInstManager.getInstance().getConfObj().upgradeThisFreeMeeting())
                    .setNegativeButton(R.string.zm_btn_later, null);
        } else {
            builder.setMessage(R.string.zm_msg_payer_reminder_attendee)
                    .setPositiveButton(R.string.zm_btn_ok, null);
        }
        return builder.create();
    }
}
