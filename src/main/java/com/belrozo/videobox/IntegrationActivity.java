package com.belrozo.videobox;

import android.app.Activity;
import android.content.Context;

import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTAppProtos;

import org.json.JSONObject;

/**
 * Calls that reach the SDK from outside a meeting: an accepted call joins the caller's meeting (the
 * invitation lets me in without typing its passcode) and brings the meeting screen to the front.
 */
public class IntegrationActivity {
    public static void acceptCall(Activity activity, PTAppProtos.InvitationItem item) {
        String number = String.valueOf(item.getMeetingNumber());
        JSONObject meeting = MeetingsData.findMeeting(number);
        ZmDefaultConfInst.getBaseDefaultConfInst().joinConf(number, PTApp.getInstance().getDeviceUserName(),
                meeting == null ? "" : meeting.optString("passcode"));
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
}
