/*
 * Opens a web-started meeting. It reads the pending URL action from PTApp and, when there is one,
 * launches JoinByURLActivity with it as ACTION_VIEW data. It answers RESULT_OK when launched and
 * RESULT_NO_MEETING otherwise.
 */
package com.belrozo.videobox.confapp.meeting.premeeting.joinscene;

import android.content.Intent;
import android.net.Uri;

import com.belrozo.videobox.JoinByURLActivity;
import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Starts the meeting a web page launched: the engine's pending link is opened as a meeting link. Answers 0 when
 * it starts, 1 when no meeting link is pending (8 would ask for a newer app).
 */
public class ZMLaunchCallForWebStart {
    public static final int RESULT_OK = 0;
    public static final int RESULT_NO_MEETING = 1;

    public int startConfrence(ZMActivity activity) {
        // Read before the activity check, so the URL is fetched even when activity is null.
        String url = PTApp.getInstance().getUrlAction();
        // A null activity, or an empty or null URL, both give RESULT_NO_MEETING and nothing is
        // launched.
        if (activity == null || StringUtils.isEmptyOrNull(url)) {
            return RESULT_NO_MEETING;
        }
        Intent intent = new Intent(activity, JoinByURLActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // Uri.parse does not validate, so any non-empty string is passed on as the data.
        intent.setData(Uri.parse(url));
        ActivityLauncher.startActivity(activity, intent);
        return RESULT_OK;
    }
}
