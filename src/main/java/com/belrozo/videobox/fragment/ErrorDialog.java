/*
 * Builds an alert with a single OK button from arguments stored by the static factories. Every
 * factory goes through create, which stores a literal message, a message resource id and a title
 * resource id, with 0 meaning none. onCreateDialog reads them back. A nonzero title id sets the
 * title, and the message resource is used over the literal text when both are present.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A message the user confirms with OK: a text or string resource, with an optional title.
 */
public class ErrorDialog extends BaseDialogFragment {
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_MESSAGE_ID = "messageId";
    private static final String ARG_TITLE_ID = "titleId";

    /**
     * Everything goes into the arguments, which the fragment framework keeps across recreation, so
     * onCreateDialog can rebuild the same alert.
     */
    private static ErrorDialog create(@Nullable String message, int messageId, int titleId) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_TITLE_ID, titleId);
        ErrorDialog dialog = new ErrorDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    public static ErrorDialog newInstance(@Nullable String message) {
        return create(message, 0, 0);
    }

    @NonNull
    public static ErrorDialog newInstance(int messageId) {
        return create(null, messageId, 0);
    }

    @NonNull
    public static ErrorDialog newInstanceWithRes(int messageId) {
        return create(null, messageId, 0);
    }

    @NonNull
    public static ErrorDialog newInstanceFromRes(int messageId, int titleId) {
        return create(null, messageId, titleId);
    }

    /** A dialog with a title only. */
    @NonNull
    public static ErrorDialog newTitleInstance(int titleId) {
        return create(null, 0, titleId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null || getActivity() == null) {
            // Without arguments or an attached activity, an empty dialog is returned so the
            // fragment still has a Dialog to show.
            return createEmptyDialog();
        }
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(getActivity())
                .setPositiveButton(R.string.zm_btn_ok, null);
        int titleId = args.getInt(ARG_TITLE_ID);
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        int messageId = args.getInt(ARG_MESSAGE_ID);
        String message = args.getString(ARG_MESSAGE);
        // For example, messageId 0 with message "Failed" shows "Failed"; a nonzero messageId shows
        // that resource even when message is also set.
        if (messageId != 0) {
            builder.setMessage(messageId);
        } else if (message != null) {
            builder.setMessage(message);
        }
        return builder.create();
    }

    /**
     * Same as newInstanceFromRes: message resource plus title resource.
     */
    public static ErrorDialog newInstance(int messageId, int titleId) {
        return newInstanceFromRes(messageId, titleId);
    }
}
