package com.belrozo.videobox.ptapp;

/** The user's meeting lists outside a meeting: whether the cloud meetings and the calendar settings are being fetched. */
public class ZMPTIMeetingMgr {
    private static final ZMPTIMeetingMgr instance = new ZMPTIMeetingMgr();

    private boolean mIsPullingCloudMeetings;
    private boolean mIsPullingCalendarIntegrationConfig;

    public static ZMPTIMeetingMgr getInstance() {
        return instance;
    }

    public void setmIsPullingCloudMeetings(boolean pulling) {
        mIsPullingCloudMeetings = pulling;
    }

    public void setmIsPullingCalendarIntegrationConfig(boolean pulling) {
        mIsPullingCalendarIntegrationConfig = pulling;
    }
}
