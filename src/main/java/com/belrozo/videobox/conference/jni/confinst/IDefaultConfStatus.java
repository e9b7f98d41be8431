package com.belrozo.videobox.conference.jni.confinst;

/**
 * Status of the default conference: live stream, recording connection, admins, bandwidth limit.
 */
public interface IDefaultConfStatus extends IConfStatus {
    boolean isLiveOn();

    boolean isLiveConnecting();

    String getLiveChannelsName(int index);

    boolean isCMRInConnecting();

    boolean isNDIBroadcasting();

    boolean isNonHostLocked();

    boolean isMeetingArchivingFailed();

    boolean isAssistantAdminExisting();

    boolean isRemoteAdminExisting();

    boolean isBandwidthLimitEnabled();

    boolean getShowBandwidthLimitAgain();

    void setShowBandwidthLimitAgain(boolean show);
}
