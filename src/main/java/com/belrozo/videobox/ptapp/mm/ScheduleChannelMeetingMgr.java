/*
 * Handles meetings tied to chat channels. With a zero handle each method answers null or false, or
 * does nothing; otherwise it forwards to a private implementation. Starting and joining both end
 * in JoinConfActivity.joinMeeting, using the topic id as the meeting number and the passcode
 * recorded for it in MeetingsData. The join URL and channel id play no part in that call. Attendee
 * lookups and searches yield empty lists, and registering the UI callback skips a null callback.
 */
package com.belrozo.videobox.ptapp.mm;

import com.belrozo.videobox.JoinConfActivity;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.jni.confinst.MeetingsData;
import com.belrozo.videobox.ptapp.ScheduleChannelMeetingUICallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ScheduleChannelMeetingMgr {

    private static final String TAG = "ScheduleChannelMeetingMgr";
    private long mNativeHandle = 0;
    public ScheduleChannelMeetingMgr(long nativeHandle) {
        mNativeHandle = nativeHandle;
    }
    /**
     * With a zero handle this returns null rather than an empty list, so callers must tell the two
     * apart.
     */
    public List<String> getMeetingAttendees(String channleJid, long topicId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return getMeetingAttendeesImpl(mNativeHandle, channleJid, topicId);
    }

    public boolean joinMeeting(String channleJid, long topicId, String joinUrl) {
        if (mNativeHandle == 0) {
            return false;
        }
        return joinMeetingImpl(mNativeHandle, channleJid, topicId, joinUrl);
    }

    public void registerUICallBack(ScheduleChannelMeetingUICallback scheduleChannelMeetingUICallback) {
        if (mNativeHandle == 0 || scheduleChannelMeetingUICallback == null) {
            return;
        }
        registerUICallBackImpl(mNativeHandle, scheduleChannelMeetingUICallback.getNativeHandle());
    }

    public List<String> searchMeetingAttendees(String searchText, long topicId) {
        if (mNativeHandle == 0) {
            return null;
        }
        return searchMeetingAttendeesImpl(mNativeHandle, searchText, topicId);
    }
    public boolean startMeeting(String channelJid, long topicId) {
        if (mNativeHandle == 0) {
            return false;
        }
        return startMeetingImpl(mNativeHandle, channelJid, topicId);
    }

    // Stand-in for the engine's native side (no native engine here): a channel's meeting (topicId, its number) is
    // started or joined through the SDK's join under the passcode the engine keeps for it, as a meeting link is;
    // channels have no meeting attendees.
    private boolean startMeetingImpl(long nativeHandle, String channelJid, long topicId) {
        // The meeting is looked up under the decimal form of topicId, so 123 becomes "123".
        // optString gives "" when the record has no passcode, while a meeting that is not found
        // passes a null passcode.
        JSONObject meeting = MeetingsData.findMeeting(String.valueOf(topicId));
        return JoinConfActivity.joinMeeting(VideoBoxApplication.getGlobalContext(), String.valueOf(topicId), null,
                meeting == null ? null : meeting.optString("passcode"));
    }

    private boolean joinMeetingImpl(long nativeHandle, String channelJid, long topicId, String joinUrl) {
        return startMeetingImpl(nativeHandle, channelJid, topicId);
    }

    private void registerUICallBackImpl(long nativeHandle, long mCallback) { }

    private List<String> searchMeetingAttendeesImpl(long nativeHandle, String searchText, long topicId) {
        return new ArrayList<>();
    }

    private List<String> getMeetingAttendeesImpl(long nativeHandle, String channelJid, long topicId) {
        return new ArrayList<>();
    }
}
