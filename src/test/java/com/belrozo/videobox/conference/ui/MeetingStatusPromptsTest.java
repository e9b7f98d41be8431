/*
 * Checks that two host-side status changes reach the meeting screen, each driven straight through
 * the shared default conference instance. Both tests follow the same order: open the meeting
 * screen, change the engine state, then drain the main looper so that the posted UI work runs
 * before the assertions. Each `finally` block puts the engine state back and leaves the meeting,
 * even when an assertion fails, so later tests start from a clean meeting.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;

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
        // Every step below depends on this helper having joined a meeting and brought the activity
        // to the meeting screen.
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(true);
            // Robolectric holds main-looper work until it is drained, so the tip is not yet in the
            // fragment manager before this call.
            shadowOf(Looper.getMainLooper()).idle();
            // The tip is looked up by its class name, which is the tag the assertion assumes it is
            // shown under.
            DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FocusModeTip.class.getName());
            assertNotNull(tip);
            assertEquals(activity.getString(R.string.zm_focus_mode_status),
                    ((TextView) tip.getDialog().findViewById(R.id.alertdialogmsg)).getText().toString());

            // Turning focus mode off must remove the tip; if only its dialog were hidden, the
            // lookup below would still find the fragment.
            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(false);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(FocusModeTip.class.getName()));
        } finally {
            // Focus mode is cleared again here because an assertion may have failed while it was
            // still on.
            ZmDefaultConfInst.getBaseDefaultConfInst().getVideoObj().setVideoFocusMode(false);
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** The host hiding the users' profile pictures tells me so on the meeting screen. */
    @Test
    public void hidingProfilePicturesIsTold() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            // The call returns true when the engine accepts the change, so a refused change fails
            // here rather than at the toast check.
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().setAvatarAllowedByHost(false));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.zm_lbl_hide_profile_picture_success_toast_200528),
                    ShadowToast.getTextOfLatestToast());
        } finally {
            // Profile pictures are allowed again so that later tests in the same run do not see
            // them hidden.
            ZmDefaultConfInst.getBaseDefaultConfInst().setAvatarAllowedByHost(true);
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }
}
