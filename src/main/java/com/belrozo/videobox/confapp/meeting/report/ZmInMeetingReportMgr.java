/*
 * Records in-meeting report requests in the log and does nothing else: both entry points end in
 * one log line giving how many users were named. Shared through an eager singleton.
 */
package com.belrozo.videobox.confapp.meeting.report;

import android.app.Activity;

import us.zoom.core.helper.ZMLog;

/**
 * Stand-in for the in-meeting report of participants to the meeting service's trust and safety team:
 * there is no such server here, so a report is only logged with the users it names.
 */
public class ZmInMeetingReportMgr {
    private static final String TAG = "ZmInMeetingReportMgr";
    private static final ZmInMeetingReportMgr instance = new ZmInMeetingReportMgr();

    public static ZmInMeetingReportMgr getInstance() {
        return instance;
    }

    /** A report with no user chosen yet. */
    public void startReport(Activity activity) {
        // Passes an empty array, so the log shows 0 users.
        startReport(activity, new long[0]);
    }

    public void startReport(Activity activity, long[] userIds) {
        // Only the count is logged; a null array counts as 0.
        ZMLog.i(TAG, "report of %d users: no report server in the stand-in", userIds == null ? 0 : userIds.length);
    }
}
