/*
 * Starts the meeting activity class that the conf activity helper names, from the given activity,
 * with the wrapper as the only extra under "confintent"; no intent flags are set.
 */
package com.belrozo.videobox.utils.meeting;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.videobox.confapp.meeting.premeeting.confIntent.ZMConfIntentWrapper;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;

/**
 * Starts the meeting screen for what an intent to the meeting asks (the wrapper under the "confintent" extra).
 */
public class MeetingHelper {
    public static void launchConf(Activity activity, ZMConfIntentWrapper wrapper) {
        Intent intent = new Intent(activity, ConfActivityHelper.getConfActivityClass());
        intent.putExtra("confintent", wrapper);
        activity.startActivity(intent);
    }
}
