/*
 * Asks the host to answer one participant's request for live transcription and sends the answer to
 * the engine's caption instance. show packs the request's user id, name and anonymous flag into
 * fragment arguments and tags the fragment by user id. onCreateDialog rebuilds the message from
 * those arguments, so it reads the same after the activity is recreated. Both buttons pass that
 * user id to handleLiveTranscriptionRequest, with true for enable and false for decline.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.TranscriptionRequest;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/**
 * A participant asks the host to turn on live transcription: enable (the engine's captions turn on)
 * or decline; either answer goes to the engine for the requester. One dialog per requester.
 */
public class LiveTranscriptionRequestDialog extends BaseDialogFragment {
    private static final String TAG = LiveTranscriptionRequestDialog.class.getName();
    private static final String ARG_USER_ID = "userId";
    private static final String ARG_USER_NAME = "userName";
    private static final String ARG_ANONYMOUS = "anonymous";

    public static void show(@NonNull ZMActivity activity, @NonNull TranscriptionRequest request) {
        // The tag ends in the user id, so users 16 and 17 each get a dialog, while a second
        // request from user 16 meets the same tag in shouldShow and is not shown.
        String tag = TAG + request.getUserId();
        if (!FragmentDialogUtils.shouldShow(activity.getSupportFragmentManager(), tag, null)) {
            return;
        }
        Bundle args = new Bundle();
        args.putLong(ARG_USER_ID, request.getUserId());
        args.putString(ARG_USER_NAME, request.getUserName());
        args.putBoolean(ARG_ANONYMOUS, request.isAnonymous());
        LiveTranscriptionRequestDialog dialog = new LiveTranscriptionRequestDialog();
        dialog.setArguments(args);
        // Not cancelable on the fragment here and on the built dialog below, so back and outside
        // touches can't close it without an answer.
        dialog.setCancelable(false);
        // showNow adds the fragment at once, so a show right after for the same user already finds
        // it under its tag.
        dialog.showNow(activity.getSupportFragmentManager(), tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Bundle args = getArguments();
        if (activity == null || args == null) {
            // Without a host activity or arguments there is no user to answer for, so the base
            // class's empty dialog is returned.
            return createEmptyDialog();
        }
        long userId = args.getLong(ARG_USER_ID);
        // An anonymous request gets a message without a name; otherwise the stored name fills the
        // message's placeholder.
        String message = args.getBoolean(ARG_ANONYMOUS)
                ? getString(R.string.zm_msg_transcription_request_anonymous)
                : getString(R.string.zm_msg_transcription_request, args.getString(ARG_USER_NAME));
        return new ZoomAlertDialog.Builder(activity)
                .setTitle(R.string.zm_title_transcription_request)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.zm_btn_enable, (dialog, which) ->
                        ConfInstManager.getInstance().getCaptionInst().handleLiveTranscriptionRequest(userId, true))
                .setNegativeButton(R.string.zm_btn_decline, (dialog, which) ->
                        ConfInstManager.getInstance().getCaptionInst().handleLiveTranscriptionRequest(userId, false))
                .create();
    }
}
