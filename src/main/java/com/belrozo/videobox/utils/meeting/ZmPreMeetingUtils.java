/*
 * Static helpers for the steps before a meeting. One shows a call that is still ringing as an
 * invitation dialog on the given screen. The other turns the result of a join request into either
 * a toast or an accepted call. Both do nothing when the screen is null.
 */
package com.belrozo.videobox.utils.meeting;

import android.widget.Toast;

import com.belrozo.videobox.IntegrationActivity;
import com.belrozo.videobox.conference.ui.dialog.IncomingCallDialog;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** Meeting steps taken outside a meeting: a ringing meeting call, and joining a meeting the app was asked to join. */
public final class ZmPreMeetingUtils {
    private ZmPreMeetingUtils() {
    }

    /** Shows the meeting call that still rings (one a notification announced) on the screen in front. */
    public static void checkNotifiMeetingCall(ZMActivity activity) {
        PTAppProtos.InvitationItem call = IncomingCallManager.getInstance().getCurrentCall();
        if (activity != null && call != null) {
            IncomingCallDialog.showInvitation(activity, call);
        }
    }

    /** The answer to a request to join a meeting: on success (error 0) I join it, else I am told it failed. */
    public static void joinOnZoomResult(ZMActivity activity, String result, String meetingId, String meetingNumber,
            int errorCode, int role) {
        if (activity == null) {
            return;
        }
        // This stays 0 when the number can't be parsed, and the check below treats 0 as failure.
        // For example, "123 456 7890" loses its spaces and parses to 1234567890, while null
        // becomes "", which throws and leaves 0.
        long number = 0;
        try {
            number = Long.parseLong(meetingNumber == null ? "" : meetingNumber.replace(" ", ""));
        } catch (NumberFormatException e) {
            // no meeting to join
        }
        if (errorCode != 0 || number <= 0) {
            Toast.makeText(activity, activity.getString(R.string.zm_msg_join_meeting_failed_im3, errorCode),
                    Toast.LENGTH_LONG).show();
            return;
        }
        IntegrationActivity.acceptCall(activity,
                PTAppProtos.InvitationItem.newBuilder().setMeetingNumber(number).build());
    }
}
