/*
 * Holds at most one ringing invitation per process, guarded by the instance lock. onConfInvitation
 * sets it only when nothing rings, and shows the prompt when a meeting screen is in front. An
 * accept or decline event, or a call-action message from another of the user's devices, clears it,
 * but only when its meeting number matches the ringing call.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfDialogLiveDataType;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting call that rings for me now (an invitation to join someone's meeting): a new invitation rings
 * when none does; accepting or declining it, here or on another of my devices, ends it.
 */
public class IncomingCallManager {
    private static final IncomingCallManager instance = new IncomingCallManager();
    private PTAppProtos.InvitationItem currentCall;

    public static IncomingCallManager getInstance() {
        return instance;
    }

    public synchronized PTAppProtos.InvitationItem getCurrentCall() {
        return currentCall;
    }

    public synchronized void setCurrentCall(PTAppProtos.InvitationItem item) {
        currentCall = item;
    }

    /** The call's push (a test's own call plays it): a call that rings now shows its prompt on the meeting screen in front. */
    public void onConfInvitation(PTAppProtos.InvitationItem item) {
        // Only the check-and-set runs under the lock, so two invitations arriving together cannot
        // both become current; posting to the UI happens after the lock is released.
        synchronized (this) {
            // A second invitation while one rings, a null item or a timed-out item is dropped
            // without a prompt.
            if (currentCall != null || item == null || item.getIsTimeOut()) {
                return;
            }
            currentCall = item;
        }
        ZMActivity front = ZMActivity.getFrontActivity();
        // With any other screen in front, the call is still recorded as current but no dialog is
        // posted; postValue lets this run off the main thread.
        if (front instanceof ConfActivityHost) {
            ConfViewModelProvider.getInstance().getConfViewModel(front).getDialogLiveDataMgr()
                    .<PTAppProtos.InvitationItem>getDialogLiveData(ZmConfDialogLiveDataType.SHOW_NEW_INCOMING_CALL_DIALOG)
                    .postValue(item);
        }
    }

    public void onAcceptEventFromPTEvent(PTAppProtos.InvitationItem item) {
        endCall(item);
    }

    public void onDeclineEventFromPTEvent(PTAppProtos.InvitationItem item) {
        endCall(item);
    }

    private synchronized void endCall(PTAppProtos.InvitationItem item) {
        // Matching on meeting number means an accept or decline for meeting 123 leaves a ringing
        // call for meeting 456 untouched.
        if (currentCall != null && item != null && currentCall.getMeetingNumber() == item.getMeetingNumber()) {
            currentCall = null;
        }
    }

    /**
     * A chat message about a meeting call: one sent from another of my devices (accepting or declining
     * there) ends the call that rings here for the same meeting.
     */
    public synchronized void handleCallActionMessage(String sessionId, String messageId, String senderJid,
            String receiverJid, String content, long meetingNumber, int actionType, String password,
            long serverTime, long sendTime, long timeout, boolean isFromOtherDevice) {
        // Only messages flagged as coming from another device clear the call; the other parameters
        // are not consulted.
        if (isFromOtherDevice && currentCall != null && currentCall.getMeetingNumber() == meetingNumber) {
            currentCall = null;
        }
    }
}
