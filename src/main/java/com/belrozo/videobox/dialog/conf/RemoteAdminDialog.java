/*
 * Shows an OK-only notice that a remote admin or remote assistant is in the meeting. The type
 * string builds the fragment tag (the class name plus the type), so showDialog, dismiss and the
 * shown fragment all agree on it. The same string, stored as an argument, picks the title and
 * message whenever the dialog is built or rebuilt.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * Tells me that someone of the account watches the meeting: its remote admin ("admin") or a remote
 * assistant ("assistant"). One dialog per kind, shown under its own tag and closed when they leave.
 */
public class RemoteAdminDialog extends BaseDialogFragment {
    private static final String TAG = RemoteAdminDialog.class.getName();
    private static final String ARG_TYPE = "type";
    private static final String TYPE_ASSISTANT = "assistant";

    public static void showDialog(@Nullable FragmentManager fm, @NonNull String type) {
        if (!FragmentDialogUtils.shouldShow(fm, TAG + type, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        RemoteAdminDialog dialog = new RemoteAdminDialog();
        dialog.setArguments(args);
        // showNow adds it at once, so shouldShow can find it on a second show of the same type,
        // and dismiss can reach it straight away.
        dialog.showNow(fm, TAG + type);
    }

    public static void dismiss(@Nullable FragmentManager fm, @NonNull String type) {
        FragmentDialogUtils.dismiss(fm, TAG + type);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }
        // Only "assistant" selects the assistant texts; "admin", any other type or missing
        // arguments give the remote admin texts.
        boolean assistant = getArguments() != null && TYPE_ASSISTANT.equals(getArguments().getString(ARG_TYPE));
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(assistant ? R.string.zm_assistant_admin_name_255811 : R.string.zm_remote_admin_label_218048)
                .setMessage(assistant ? R.string.zm_msg_remote_assistant_in_meeting
                        : R.string.zm_msg_remote_admin_in_meeting)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
