/*
 * Base class for notices that offer stay or leave. Subclasses supply the message and may change
 * the stay label and hook into onStay. showOnce tags each dialog by its concrete class name, so
 * different notices never share a tag, and shouldShow is asked about each one separately. Leaving
 * calls MeetingStateUtils.leaveMeeting when the activity is a ConfActivityHost.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingStateUtils;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A notice shown on joining that the user accepts to stay in the meeting, or leaves it. Shown once at a time,
 * not cancelable.
 */
public abstract class StayOrLeaveMeetingDialog extends BaseDialogFragment {

    protected static void showOnce(FragmentManager manager, StayOrLeaveMeetingDialog dialog) {
        // The tag is the runtime class name, such as WebinarDisclaimerDialog's, not the base
        // class's name.
        String tag = dialog.getClass().getName();
        if (!shouldShow(manager, tag, null)) {
            return;
        }
        // Empty arguments and no cancel are set here, so every subclass shown through showOnce
        // gets both.
        dialog.setArguments(new Bundle());
        dialog.setCancelable(false);
        dialog.show(manager, tag);
    }

    /**
     * String resource for the body, read each time the dialog is built.
     */
    @StringRes
    protected abstract int getMessage();

    /**
     * Label of the stay button. It defaults to zm_btn_got_it, and subclasses may override it.
     */
    @StringRes
    protected int getStayButton() {
        return R.string.zm_btn_got_it;
    }

    /** The user chose to stay in the meeting. */
    protected void onStay() {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(getMessage())
                .setPositiveButton(getStayButton(), (dialog, which) -> onStay())
                .setNegativeButton(R.string.zm_btn_leave_conference, (dialog, which) -> {
                    // With a host that is not a ConfActivityHost, or a detached fragment, the
                    // dialog closes without leaving.
                    if (getActivity() instanceof ConfActivityHost) {
                        MeetingStateUtils.leaveMeeting((ConfActivityHost) getActivity());
                    }
                })
                .create();
    }
}
