/*
 * Receives the phone engine's call-merging callbacks through one shared instance. Each callback
 * only writes a debug log line. Nothing is stored, so the callbacks can come in any order or be
 * repeated without effect.
 */
package com.belrozo.videobox.sip.server.conference;

import com.belrozo.videobox.ptapp.PhoneProtos;

import java.util.List;

import us.zoom.core.helper.ZMLog;

/**
 * Stand-in for the phone engine's call-merging (phone conference) manager: no phone server here, so no
 * calls are merged; the engine's merge events are logged.
 */
public class CmmSIPConferenceManager {
    private static final String TAG = "CmmSIPConferenceManager";
    /**
     * Made eagerly when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final CmmSIPConferenceManager instance = new CmmSIPConferenceManager();

    public static CmmSIPConferenceManager getInstance() {
        return instance;
    }

    public void onConferenceInited(String callId, int result) {
        ZMLog.d(TAG, "onConferenceInited call=%s result=%d", callId, result);
    }

    public void OnCallRemoteMergerEvent(String callId, int event, PhoneProtos.CmmSIPCallRemoteMemberProto member,
            int memberType) {
        // Only the call id and event number are logged; member and memberType are not read.
        ZMLog.d(TAG, "OnCallRemoteMergerEvent call=%s event=%d", callId, event);
    }

    public void OnMergeCallHostChanged(boolean isHost, String sessionId, String receivedCallId) {
        // The received call id is not logged; only the session and the host flag are.
        ZMLog.d(TAG, "OnMergeCallHostChanged session=%s host=%b", sessionId, isHost);
    }

    public void OnMergeCallResult(boolean success, String sessionId, String receivedCallId) {
        ZMLog.d(TAG, "OnMergeCallResult session=%s success=%b", sessionId, success);
    }

    /**
     * Only the session id is logged; the event list is not walked, so a null or empty list makes
     * no difference.
     */
    public void onNotifyPListUpdates(String sessionId, List<PhoneProtos.ConferenceParticipantEventProto> events) {
        ZMLog.d(TAG, "onNotifyPListUpdates session=%s", sessionId);
    }
}
