/*
 * A process-wide singleton whose two pulling-state setters accept a flag and keep nothing, so
 * callers may invoke them in any order.
 */
package com.belrozo.videobox.ptapp;

/** The user's meeting lists outside a meeting: there is no cloud or calendar to fetch them from. */
public class ZMPTIMeetingMgr {
    private static final ZMPTIMeetingMgr instance = new ZMPTIMeetingMgr();

    public static ZMPTIMeetingMgr getInstance() {
        return instance;
    }

    public void setmIsPullingCloudMeetings(boolean pulling) {
    }

    public void setmIsPullingCalendarIntegrationConfig(boolean pulling) {
    }
}
