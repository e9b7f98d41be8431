/*
 * Reads the invitation from the arguments when the dialog is built and shows who is calling, with
 * accept and decline buttons. Both buttons report to the incoming-call manager, and accept then
 * passes the same invitation to the subclass. The dialog cannot be cancelled, so only one of the
 * two buttons ends it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A call to another meeting (the invitation in the "invitation" argument, protobuf bytes): who calls, and
 * accept or decline. Either ends the ringing call; what accepting does is the subclass's.
 */
public abstract class BaseIncomingCallDialog extends BaseDialogFragment {
    @Nullable
    protected PTAppProtos.InvitationItem invitationItem;

    public BaseIncomingCallDialog() {
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Any failure falls back to the empty default invitation, so the dialog still shows, with
        // an empty caller name. Failures include missing arguments, a value that is not a byte
        // array, or bytes that don't parse.
        try {
            invitationItem = PTAppProtos.InvitationItem.parseFrom((byte[]) requireArguments().getSerializable("invitation"));
        } catch (Exception e) {
            invitationItem = PTAppProtos.InvitationItem.getDefaultInstance();
        }
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_incoming_call_meeting)
                .setMessage(R.string.zm_msg_incoming_call_meeting) // a message dialog; its text names the caller
                .setMessage(getString(R.string.zm_msg_incoming_call_meeting, invitationItem.getFromUserScreenName()))
                .setPositiveButton(R.string.zm_btn_accept_call_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The manager is told first, then the subclass acts. invitationItem is
                        // never null here, because onCreateDialog set it before the button
                        // existed.
                        IncomingCallManager.getInstance().onAcceptEventFromPTEvent(invitationItem);
                        acceptIncomingCall(invitationItem);
                    }
                })
                .setNegativeButton(R.string.zm_btn_decline_call_meeting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IncomingCallManager.getInstance().onDeclineEventFromPTEvent(invitationItem);
                    }
                })
                .create();
    }

    /**
     * Called only from the accept button, after the manager was told of the accept.
     */
    protected abstract void acceptIncomingCall(PTAppProtos.InvitationItem item);
}
