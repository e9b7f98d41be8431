/*
 * Joins a meeting by number and password through the Zoom SDK's meeting service, using PTApp's
 * device user name as the display name. Whether the transfer is offered follows PTApp's web
 * sign-on state.
 */
package com.belrozo.videobox.utils.meeting;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.ptapp.PTApp;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.ZoomSDK;

/**
 * Moving a meeting the user runs on another device to this one: it is offered to signed-in users,
 * and the move joins that meeting here under the device's user name.
 */
public class MeetingTransferUtil {

    private MeetingTransferUtil() {
    }

    public static boolean isTransferEnabled() {
        // Reads the sign-on state on every call, so the answer changes with sign-in and sign-out.
        return PTApp.getInstance().isWebSignedOn();
    }

    /** Joins the meeting on this device; the join opens the meeting screen itself, whatever fragmentMgr holds. */
    public static void transfer(String meetingNo, String password, @Nullable FragmentManager fragmentMgr) {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        // Without a meeting service the transfer does nothing, and the caller is not told.
        if (meetingService == null) {
            return;
        }
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = meetingNo;
        params.password = password;
        params.displayName = PTApp.getInstance().getDeviceUserName();
        // The first argument is null and the join options are defaults; the password goes through
        // as given, so a null or empty one is left to the SDK.
        meetingService.joinMeetingWithParams(null, params, new JoinMeetingOptions());
    }
}
