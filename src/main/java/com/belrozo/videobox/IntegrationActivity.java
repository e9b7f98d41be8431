/*
 * Groups static handlers that share no state. Accepting an invitation joins its meeting and then
 * switches to the meeting screen, and the chat openers go to MMChatActivity. Each prompt uses the
 * front ZMActivity and falls back to the application when none is in front. An error-mode prompt
 * becomes an ErrorDialog only when that front activity is active; otherwise it becomes a toast.
 * The call-ended and call-left notices do nothing.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.fragment.ErrorDialog;

import org.json.JSONObject;

import us.zoom.libtools.utils.UIUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/**
 * Calls that reach the SDK from outside a meeting: an accepted call joins the caller's meeting (the
 * invitation lets me in without typing its passcode) and brings the meeting screen to the front. The IM
 * service's prompts are shown over the screen in front (an error as a dialog, other news as a toast).
 */
public class IntegrationActivity {
    public static void acceptCall(Activity activity, PTAppProtos.InvitationItem item) {
        // The numeric meeting number becomes the string used for both the saved-meeting lookup and
        // the join.
        String number = String.valueOf(item.getMeetingNumber());
        // A meeting that MeetingsData does not know joins with an empty passcode. A known one
        // supplies its "passcode" field, and optString turns a missing field into "".
        JSONObject meeting = MeetingsData.findMeeting(number);
        ZmDefaultConfInst.getBaseDefaultConfInst().joinConf(number, PTApp.getInstance().getDeviceUserName(),
                meeting == null ? "" : meeting.optString("passcode"));
        // Runs after joinConf returns, so the meeting screen is brought forward for the meeting
        // just requested.
        ConfActivityHelper.switchToConfActivity(activity);
    }

    /**
     * The call I was in ended, or I left it: the client app would close its call screen; here the meeting
     * screen is the only one, so there is nothing more to tell.
     */
    public static void notifyCallEnded(Activity activity, String callId) {
    }

    public static void notifyCallLeft(Activity activity, String callId) {
    }

    /** Opens a group's chat (the chat screen here is MMChatActivity on a tablet too). */
    public static void showGroupChat(Context context, String groupId) {
        MMChatActivity.showGroupChat(context, groupId, null);
    }

    /** Opens a chat (tablet layout: the chat screen here is the same). */
    public static void startGroupChat(ZMActivity activity, String sessionId) {
        // The session id goes into the same extra that a group id would, and MMChatActivity looks
        // it up as a session of either kind.
        showGroupChat(activity, sessionId);
    }

    /** An IM message to the user: mode 1 is an error (a dialog over the screen in front), else a toast. */
    public static void promptIMErrorMsg(VideoBoxApplication application, String message, int mode) {
        ZMActivity front = ZMActivity.getFrontActivity();
        // Mode 1 needs a front activity that reports isActive to host the dialog. Otherwise, and
        // for any other mode, the message becomes a toast; for example, mode 1 with no front
        // activity shows a toast on the application context.
        if (mode == 1 && front != null && front.isActive()) {
            // The dialog is tagged with the ErrorDialog class name in the front activity's
            // fragment manager.
            ErrorDialog.newInstance(message).show(front.getSupportFragmentManager(), ErrorDialog.class.getName());
        } else {
            ZmToast.show(front != null ? front : application, message, 1);
        }
    }

    /** The organization's information barriers keep the user from this chat. */
    public static void promptIMInformationBarries(VideoBoxApplication application) {
        promptIMErrorMsg(application, application.getString(R.string.zm_mm_msg_information_barriers), 1);
    }

    /** The server's certificate failed: the user is told no connection was made. */
    public static void promptVerifyCertFailureConfirmation(VideoBoxApplication application, VerifyCertEvent event) {
        // Every certificate failure shows the same error dialog, whatever the event holds.
        promptIMErrorMsg(application, application.getString(R.string.zm_msg_verify_cert_failed), 1);
    }

    /** The sign-in service asks for a reCAPTCHA: its page opens in the browser. */
    public static void promptRecaptchaDialog(VideoBoxApplication application, String url, String cookie,
                                             boolean forProxy) {
        ZMActivity front = ZMActivity.getFrontActivity();
        // Opens the page from the front activity when there is one, and from the application
        // otherwise.
        UIUtils.openUrl(front != null ? front : application, url);
    }

    /** A phone link (tel: or the app's call link) opened the app: the number goes to the dialer. */
    public static void showSIPCallFromSchema(VideoBoxApplication application, String number, int type) {
        // Uri.fromParts encodes the number as the scheme-specific part, so characters such as #
        // survive. ACTION_DIAL only fills in the dialer and places no call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
        // The application context is not an activity, so NEW_TASK is needed to start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
