package com.belrozo.videobox.confapp;

import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;

/**
 * Stand-in for the meeting engine's conference status (no native engine here): whether the conference is
 * connected, my node id and host role. No live stream, recording connection, admins or bandwidth limit exist
 * in the stand-in meeting; the "show the bandwidth limit again" choice is kept.
 */
public class CmmConfStatus implements IDefaultConfStatus {
    private boolean confConnected;
    /**
     * Always 0 while disconnected, because setConfConnected clears it.
     */
    private long myNodeId;
    private boolean host;
    /**
     * Starts true, so the bandwidth notice may show until a caller turns it off.
     */
    private boolean showBandwidthLimitAgain = true;
    private boolean avatarAllowed = true;

    @Override
    public boolean isConfConnected() {
        return confConnected;
    }

    /** The stand-in meetings' waiting rooms are plain: no title, logo or video of the host's. */
    @Override
    public ConfAppProtos.CmmWaitingRoomSplashData getWaitingRoomSplashData() {
        return null;
    }

    /** No waiting-room video to download. */
    @Override
    public void requestToDownloadWaitingRoomVideo() {
    }

    @Override
    public boolean isConfReady() {
        // Ready means the same as connected here; there is no separate readiness step.
        return confConnected;
    }

    @Override
    public boolean isHost() {
        return host;
    }

    @Override
    public boolean isMyself(long nodeId) {
        // Checks the connection first, so after a disconnect no node id, not even 0, matches me.
        // For example, when connected as node 16778240, isMyself(16778240) is true and isMyself(0)
        // is false.
        return confConnected && nodeId == myNodeId;
    }

    @Override
    public boolean isAvatarAllowed() {
        return avatarAllowed;
    }

    public void setAvatarAllowed(boolean allowed) {
        avatarAllowed = allowed;
    }

    @Override
    public boolean isViewOnlyMeeting() {
        return false;
    }

    @Override
    public boolean isShareDisabledByInfoBarrier() {
        return false;
    }

    @Override
    public boolean isLiveOn() {
        return false;
    }

    @Override
    public boolean isLiveConnecting() {
        return false;
    }

    @Override
    public String getLiveChannelsName(int index) {
        return "";
    }

    @Override
    public boolean isCMRInConnecting() {
        return false;
    }

    @Override
    public boolean isNDIBroadcasting() {
        return false;
    }

    @Override
    public boolean isNonHostLocked() {
        return false;
    }

    @Override
    public boolean isMeetingArchivingFailed() {
        return false;
    }

    @Override
    public boolean isAssistantAdminExisting() {
        return false;
    }

    @Override
    public boolean isRemoteAdminExisting() {
        return false;
    }

    @Override
    public boolean isBandwidthLimitEnabled() {
        return false;
    }

    @Override
    public boolean getShowBandwidthLimitAgain() {
        return showBandwidthLimitAgain;
    }

    @Override
    public void setShowBandwidthLimitAgain(boolean show) {
        showBandwidthLimitAgain = show;
    }

    /** The engine connected me to the meeting under the node id, or (0) disconnected me. */
    public void setConfConnected(boolean connected, long myNodeId) {
        confConnected = connected;
        // On disconnect the given id is ignored and 0 is stored, so getMyNodeId gives 0 while
        // disconnected.
        this.myNodeId = connected ? myNodeId : 0;
        // Disconnecting clears host, but connecting keeps whatever host already was, so setHost
        // must follow setConfConnected(true) to make me host again. For example, with host true,
        // setConfConnected(false, 5) gives host false, and a later setConfConnected(true, 5)
        // leaves it false.
        host = host && connected;
    }

    /** I became (or stopped being) the meeting's host. */
    public void setHost(boolean host) {
        this.host = host;
    }

    public long getMyNodeId() {
        return myNodeId;
    }

    /** The stand-in meeting has no webinar backstage, so no debrief session can follow it. */
    @Override
    public boolean canStartDebriefSession() {
        return false;
    }

    /** Whom attendees may chat with: 1 everyone (the stand-in meeting's setting). */
    public int getAttendeeChatPriviledge() {
        return 1;
    }

    /** The stand-in meeting has no phone or room users, so all its data is encrypted. */
    @Override
    public boolean hasUnencryptedData() {
        return false;
    }

    /** The stand-in meeting limits no bandwidth. */
    @Override
    public MyBandwidthLimitInfo getMyBandwidthLimitInfo() {
        return new MyBandwidthLimitInfo(false, false);
    }
}
