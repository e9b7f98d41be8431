package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZoomSDKTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> initResults = new ArrayList<>();
    private final List<MeetingStatus> statuses = new ArrayList<>();
    private final List<Integer> statusErrors = new ArrayList<>();

    private final ZoomSDKInitializeListener initListener = new ZoomSDKInitializeListener() {
        @Override
        public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode) {
            initResults.add(errorCode);
        }

        @Override
        public void onZoomAuthIdentityExpired() {
        }
    };

    private final MeetingServiceListener meetingListener = new MeetingServiceListener() {
        @Override
        public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
            statuses.add(meetingStatus);
            statusErrors.add(errorCode);
        }

        @Override
        public void onMeetingParameterNotification(MeetingParameter meetingParameter) {
        }
    };

    @Test
    public void initializeWithoutCredentialsReportsAnError() {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.domain = "example.com";
        ZoomSDK.getInstance().initialize(context, initListener, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, initResults.size());
        assertNotEquals(0, (int) initResults.get(0));
    }

    @Test
    public void joinReportsConnectingThenInMeetingAndOpensTheMeetingScreen() {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(context, initListener, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, (int) initResults.get(0));
        assertTrue(sdk.isInitialized());

        sdk.getMeetingService().addListener(meetingListener);
        sdk.getMeetingService().addListener(meetingListener);
        JoinMeetingParams join = new JoinMeetingParams();
        join.meetingNo = "850 1234 5678";
        join.password = "gym123";
        join.displayName = "Socio";
        int ret = sdk.getMeetingService().joinMeetingWithParams(context, join, new JoinMeetingOptions());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, ret);
        assertEquals(2, statuses.size());
        assertEquals(MeetingStatus.MEETING_STATUS_CONNECTING, statuses.get(0));
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, statuses.get(1));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.belrozo.videobox.conference.ui.ZmFoldableConfActivity", started.getComponent().getClassName());

        join.meetingNo = "";
        sdk.getMeetingService().joinMeetingWithParams(context, join, new JoinMeetingOptions());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MeetingStatus.MEETING_STATUS_FAILED, statuses.get(2));
        assertNotEquals(0, (int) statusErrors.get(2));
    }

    @Test
    public void aJoinToANumberNoMeetingHasFailsWithoutTheMeetingScreen() {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(context, initListener, params);
        shadowOf(Looper.getMainLooper()).idle();
        sdk.getMeetingService().addListener(meetingListener);
        JoinMeetingParams join = new JoinMeetingParams();
        join.meetingNo = "123456789";
        join.displayName = "Socio";
        assertNotEquals(0, sdk.getMeetingService().joinMeetingWithParams(context, join, new JoinMeetingOptions()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Collections.singletonList(MeetingStatus.MEETING_STATUS_FAILED), statuses);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
