/*
 * Pushes user events through the default conference instance and checks what the meeting screen
 * does in response: toasts for joins and leaves, the waiting-room prompt and its admit button, and
 * spoken announcements. Each test joins, makes one engine call, drains the main looper and
 * asserts; its `finally` leaves the meeting. The screen-reader tests enable a spoken-feedback
 * service on both the activity and the application contexts. `announced` then searches the
 * application's accessibility manager for an announcement event containing the expected text.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.dialog.WaitingRoomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import us.zoom.videomeetings.R;

/**
 * Users joining, leaving, waiting and raising a hand reach the meeting screen through its user proxies; a
 * screen reader hears raised hands, the recording, the users waiting and chat messages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEventsTest {

    /** A user who joins the meeting, and later leaves it, is told on the meeting screen by name. */
    @Test
    public void aUserJoiningAndLeavingIsToldOnTheMeetingScreen() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            // User 9 is added as a normal participant: the third argument is false here and true
            // for the waiting-room join below.
            assertNotNull(ZmDefaultConfInst.getBaseDefaultConfInst().userJoins(9, "Nuria Pol", false));
            shadowOf(Looper.getMainLooper()).idle();
            // The toast must carry the formatted name, so a toast without the user's name fails
            // the check.
            assertEquals(activity.getString(R.string.zm_msg_user_joined_41162, "Nuria Pol"), ShadowToast.getTextOfLatestToast());

            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().userLeaves(9));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.zm_msg_user_left_41162, "Nuria Pol"), ShadowToast.getTextOfLatestToast());
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /**
     * As host of the meeting with a waiting room, a user who joins into it opens the waiting-room prompt,
     * which counts the users waiting there (a screen reader reads the count out); its admit takes the first of
     * them into the meeting.
     */
    @Test
    public void aUserEnteringTheWaitingRoomOpensTheHostsPrompt() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85098765432", "");
        try {
            // The reader is enabled on both contexts because the code under test may get its
            // accessibility manager from either one.
            enableScreenReader(activity);
            enableScreenReader(RuntimeEnvironment.getApplication());
            // Verifying the host key is what makes me host; the prompt is host-only, so it must
            // still be absent right after.
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().verifyHostKey("135790"));
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag(WaitingRoomDialog.class.getName()));

            // Passing true places user 9 in the waiting room, which opens the prompt after the
            // looper is drained.
            ZmDefaultConfInst.getBaseDefaultConfInst().userJoins(9, "Nuria Pol", true);
            shadowOf(Looper.getMainLooper()).idle();
            WaitingRoomDialog prompt = (WaitingRoomDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag(WaitingRoomDialog.class.getName());
            assertNotNull(prompt);
            // Sara Prieto waits there from the start; admitting takes the first one in
            assertEquals(activity.getString(R.string.zm_waiting_room_multiple_entered_msg_153844, 2),
                    ((TextView) prompt.getDialog().findViewById(R.id.joinTitle)).getText().toString());
            // The count is checked twice, once in the prompt's title and once in the announcement,
            // so both paths use the same formatted string.
            assertTrue(announced(activity.getString(R.string.zm_waiting_room_multiple_entered_msg_153844, 2)));
            assertTrue(prompt.getDialog().findViewById(R.id.joinRightBtn).performClick());
            shadowOf(Looper.getMainLooper()).idle();
            // User 4, who was waiting from the start, leaves silent mode and user 9 stays in it,
            // which shows that admit takes the earliest waiting user.
            assertFalse(ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(4).inSilentMode());
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().getUserById(9).inSilentMode());
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** With a screen reader on, a user's raised hand is read out with the user's name. */
    @Test
    public void aRaisedHandIsReadOut() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            enableScreenReader(activity);
            enableScreenReader(RuntimeEnvironment.getApplication());
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().raiseHand(3, true));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(announced(activity.getString(R.string.zm_accessibility_someone_raised_hand_23051, "Carlos Gil")));
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** With a screen reader on, the host starting to record the meeting is read out. */
    @Test
    public void aRecordingStartedIsReadOut() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            enableScreenReader(activity);
            enableScreenReader(RuntimeEnvironment.getApplication());
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().startCloudRecordingByHost());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(announced(activity.getString(R.string.zm_accessibility_record_started_23040)));
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** With a screen reader on, a chat message another user sends in the meeting is read out, on one line. */
    @Test
    public void aChatMessageFromAUserIsReadOut() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        try {
            enableScreenReader(activity);
            enableScreenReader(RuntimeEnvironment.getApplication());
            // The text has surrounding spaces and an inner newline; the expected announcement
            // below is the trimmed text with the newline and its space collapsed to one space.
            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().chatMessageFrom(3, " Stretching first,\n then squats "));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(announced(activity.getString(R.string.zm_accessibility_chat_message_received,
                    "Stretching first, then squats")));
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /**
     * Only `TYPE_ANNOUNCEMENT` events count, and a match on `contains` allows the announcement to
     * wrap the text in more words. Events sent through the activity's manager are found only if it
     * is the same manager as the application's.
     */
    private static boolean announced(String text) {
        List<AccessibilityEvent> sent = shadowOf((AccessibilityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACCESSIBILITY_SERVICE)).getSentAccessibilityEvents();
        for (AccessibilityEvent event : sent) {
            if (event.getEventType() == AccessibilityEvent.TYPE_ANNOUNCEMENT && event.getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The manager is both enabled and given a spoken-feedback service, which covers code that
     * checks either that accessibility is on or that a screen reader is running.
     */
    private static void enableScreenReader(Context context) {
        ShadowAccessibilityManager manager = shadowOf((AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE));
        manager.setEnabled(true);
        AccessibilityServiceInfo reader = new AccessibilityServiceInfo();
        reader.feedbackType = AccessibilityServiceInfo.FEEDBACK_SPOKEN;
        manager.setEnabledAccessibilityServiceList(Collections.singletonList(reader));
    }
}
