/*
 * Shows one padded text view with the token-expired message. startEndMessage starts it from an
 * existing ZMActivity without passing any extras.
 */
package com.belrozo.videobox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The screen that tells why a meeting ended or could not start (the host's sign-in expired). */
public class MeetingEndMessageActivity extends ZMActivity {
    public static void startEndMessage(@NonNull ZMActivity activity) {
        activity.startActivity(new Intent(activity, MeetingEndMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText(R.string.zm_msg_meeting_cannot_start_token_expired);
        // Converts 24 dp to pixels. At a density of 2.0 that is 48 px on each side; at 1.5 it is
        // 36 px. The cast drops any fraction.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        setContentView(message);
    }
}
