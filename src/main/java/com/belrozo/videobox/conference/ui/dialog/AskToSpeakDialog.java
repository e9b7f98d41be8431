/*
 * Builds the alert that asks a muted participant whether to unmute; Unmute runs the subclass hook
 * onUnmuteClicked and Stay Muted does nothing more than close. The default title and message come
 * from resources. The message is replaced only when the meeting is view-only, the local user and
 * default conference context both exist, and the local audio status reports type 2. In that case
 * it is rebuilt from a VoIP paragraph, a telephony paragraph carrying the user's attendee ID, or
 * both. Subclasses supply only the unmute action.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

public abstract class AskToSpeakDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // With no host activity there is nothing to build the alert on, so the base class's empty
        // dialog is returned to still hand the fragment a Dialog.
        if (activity == null) {
            return createEmptyDialog();
        }

        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(activity);
        builder.setTitleResource(R.string.zm_alert_remind_ask_speak_title_267230);
        builder.setMessageResource(R.string.zm_alert_remind_ask_speak_content_267230);

        builder.setPositiveButton(R.string.zm_btn_unmute, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onUnmuteClicked();
            }
        });
        builder.setNegativeButton(R.string.zm_btn_stay_muted_15294, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onStayMuted();
            }
        });

        // Each early return from here on yields the alert with the default resource message
        // unchanged.
        if (!ConfInstManager.getInstance().getConfObj().isViewOnlyMeeting()) {
            return builder.create();
        }

        CmmUser user = ConfInstManager.getInstance().getUserList().getMyself();
        if (user == null) {
            return builder.create();
        }

        IDefaultConfContext defaultConfContext = ConfInstManager.getInstance().getDefaultConfContext();
        if (defaultConfContext == null) {
            return builder.create();
        }

        ConfAppProtos.CmmAudioStatus myAudioStatus = MeetingUserUtils.getMyAudioStatus(0);
        if (myAudioStatus == null
                || myAudioStatus.getAudiotype() != 2L) {
            return builder.create(); // only audio type 2 gets the extended message
        }

        String msgForVoip = getString(R.string.zm_alert_remind_ask_speak_content_1_267230);
        String msgForTelephony = getString(R.string.zm_alert_remind_ask_speak_content_2_267230, user.getAttendeeID());
        // VoIP text is offered unless the context disables VoIP; telephony text needs at least one
        // view-only telephony user and telephony not disabled.
        boolean shouldShowVoip = !defaultConfContext.notSupportVoIP();
        boolean shouldShowTelephony = ConfInstManager.getInstance().getConfObj().getViewOnlyTelephonyUserCount() > 0 && !defaultConfContext.notSupportTelephony();
        StringBuilder msg = new StringBuilder();
        // Example: both true gives the VoIP paragraph, a blank line, then the telephony paragraph;
        // if neither is true the builder gets an empty message in place of the resource text.
        if (shouldShowVoip && shouldShowTelephony) {
            msg.append(msgForVoip).append("\n\n").append(msgForTelephony);
        } else if (shouldShowVoip) {
            msg.append(msgForVoip);
        } else if (shouldShowTelephony) {
            msg.append(msgForTelephony);
        }
        builder.setMessage(msg.toString());

        return builder.create();
    }

    private void onStayMuted() {
    }

    /**
     * Invoked from the positive button's listener; subclasses decide what unmuting does.
     */
    protected abstract void onUnmuteClicked();

}
