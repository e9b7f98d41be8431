/*
 * Offers both a screen and a static join. The screen is launched with an optional number and name,
 * fills both fields (the name falling back to the profile name, then the device name), and on Join
 * calls joinMeeting, closing only when the join succeeds. joinMeeting cleans up its inputs, picks
 * the display name the same way, and treats a missing meeting service or any nonzero SDK return as
 * failure, which it reports with a toast.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.ActivityLauncher;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

/** Joining a meeting by its number, under the signed-in user's name (or the name typed). */
public class JoinConfActivity extends ZMActivity {
    private static final String EXTRA_MEETING_NUMBER = "meetingNumber";

    public static void showJoinByNumber(Context context, String meetingNumber, String screenName) {
        Intent intent = new Intent(context, JoinConfActivity.class);
        intent.putExtra(EXTRA_MEETING_NUMBER, meetingNumber);
        intent.putExtra(Intent.EXTRA_USER, screenName);
        // Added only for non-activity contexts, which cannot start an activity without a new task.
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityLauncher.startActivity(context, intent);
    }

    /** Joins through the SDK's meeting service; false (told) when the SDK can't join it. */
    public static boolean joinMeeting(Context context, String meetingNumber, String screenName, String password) {
        MeetingService service = ZoomSDK.getInstance().getMeetingService();
        JoinMeetingParams params = new JoinMeetingParams();
        // Spaces are stripped, so "123 456 789" is sent as "123456789".
        params.meetingNo = StringUtils.safeString(meetingNumber).replace(" ", "");
        params.password = StringUtils.safeString(password);
        params.displayName = StringUtils.isEmptyOrNull(screenName) ? getMyName() : screenName;
        // A null service short-circuits before the SDK call. Otherwise only a return of 0 counts
        // as success, and every other code shows the failure toast.
        if (service == null || service.joinMeetingWithParams(context, params, new JoinMeetingOptions()) != 0) {
            ZmToast.show(context, R.string.zm_msg_join_meeting_failed, 1);
            return false;
        }
        return true;
    }

    private static String getMyName() {
        PTUserProfile profile = PTApp.getInstance().getCurrentUserProfile();
        // The profile's user name is used when a signed-in profile exists; otherwise the device's
        // user name is used.
        return profile != null ? profile.getUserName() : PTApp.getInstance().getDeviceUserName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_join_conf);
        final EditText number = findViewById(R.id.edtConfNumber);
        final EditText name = findViewById(R.id.edtScreenName);
        number.setText(getIntent().getStringExtra(EXTRA_MEETING_NUMBER));
        String screenName = getIntent().getStringExtra(Intent.EXTRA_USER);
        // Uses the same fallback as joinMeeting, so the field shows the name that would be used if
        // it were left blank.
        name.setText(StringUtils.isEmptyOrNull(screenName) ? getMyName() : screenName);
        findViewById(R.id.btnJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null as the passcode. The screen stays open after a failed join so the
                // fields can be corrected.
                if (joinMeeting(JoinConfActivity.this, number.getText().toString(), name.getText().toString(), null)) {
                    finish();
                }
            }
        });
    }
}
