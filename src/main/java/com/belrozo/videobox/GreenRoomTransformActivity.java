/*
 * Started from an activity with a single boolean extra, taken from the join-or-leave info, that
 * tells the screen whether the move is a join.
 */
package com.belrozo.videobox;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.conference.model.data.GrJoinOrLeaveInfo;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The screen shown while the meeting moves into or out of the webinar backstage (green room).
 */
public class GreenRoomTransformActivity extends ZMActivity {
    public static final String ARG_JOIN = "join_backstage";

    public static void start(Activity activity, GrJoinOrLeaveInfo info) {
        Intent intent = new Intent(activity, GreenRoomTransformActivity.class);
        // info must not be null; only its join flag is carried into the intent.
        intent.putExtra(ARG_JOIN, info.isJoin());
        activity.startActivity(intent);
    }
}
