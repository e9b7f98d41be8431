/*
 * Declares the status queries the main meeting adds to IConfStatus: live-stream state and channel
 * names by index, cloud-recording connection, NDI broadcasting, locks, archiving failure, and
 * which admins are present. It also covers the bandwidth limit, with a show-again flag the caller
 * can set and read back.
 */
package com.belrozo.videobox.conference.jni.confinst;

import com.belrozo.videobox.common.conf.MyBandwidthLimitInfo;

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

    /**
     * Read side of the flag that setShowBandwidthLimitAgain below writes.
     */
    boolean getShowBandwidthLimitAgain();

    void setShowBandwidthLimitAgain(boolean show);

    /** Which of my video directions the bandwidth limit turns off. */
    MyBandwidthLimitInfo getMyBandwidthLimitInfo();
}
