/*
 * Immutable pair of flags, fixed at construction, telling whether sending and receiving my video
 * are turned off; CmmConfStatus hands out one with both flags false.
 */
package com.belrozo.videobox.common.conf;

/**
 * Which of my video directions the meeting's bandwidth limit turns off.
 */
public class MyBandwidthLimitInfo {
    private final boolean disableSendVideo;
    private final boolean disableReceiveVideo;

    public MyBandwidthLimitInfo(boolean disableSendVideo, boolean disableReceiveVideo) {
        this.disableSendVideo = disableSendVideo;
        this.disableReceiveVideo = disableReceiveVideo;
    }

    public boolean isDisableSendVideo() {
        return disableSendVideo;
    }

    public boolean isDisableReceiveVideo() {
        return disableReceiveVideo;
    }
}
