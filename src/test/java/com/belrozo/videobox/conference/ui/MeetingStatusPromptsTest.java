package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.dialog.BasicTipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import us.zoom.proguard.FocusModeTip;
import us.zoom.videomeetings.R;

/** The engine's status events open their prompts on the meeting screen (its dialog and status proxies). */
@RunWith(RobolectricTestRunner.class)
public class MeetingStatusPromptsTest {

    /** The host turning focus mode on opens a participant's focus mode tip; turning it off closes it. */
    @Test
    public void focusModeOpensTheParticipantsTipUntilItEnds() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(true);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FocusModeTip.class.getName());
            assertNotNull(tip);
            assertEquals(activity.getString(R.string.zm_focus_mode_status),
                    ((TextView) tip.getDialog().findViewById(R.id.alertdialogmsg)).getText().toString());

            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(FocusModeTip.class.getName()));
        } finally {
            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(false);
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** As host I hand host to another user: the host change tells me who hosts now. */
    @Test
    public void handingHostOnTellsWhoHostsNow() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().verifyHostKey("246810"));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(BasicTipDialog.class.getName()));

            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().handleUserCmd(ZmBaseConfInst.USER_CMD_MAKE_HOST, 3));
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BasicTipDialog.class.getName());
            assertNotNull(tip);
            assertEquals(activity.getString(R.string.zm_msg_host_is_now, "Carlos Gil"),
                    ((TextView) tip.getDialog().findViewById(R.id.alertdialogmsg)).getText().toString());
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** The host hiding the users' profile pictures tells me so on the meeting screen. */
    @Test
    public void hidingProfilePicturesIsTold() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().setAvatarAllowedByHost(false));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.zm_lbl_hide_profile_picture_success_toast_200528),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            ZmDefaultConfInst.getBaseDefaultConfInst().setAvatarAllowedByHost(true);
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }
}
