/*
 * Drives engine pushes that should open prompts on a joined meeting screen, then checks the
 * prompt's text and what its buttons change in the engine. Each test joins through
 * ZmFoldableConfActivityTest.joinAndOpenMeetingScreen, makes a call on the engine from engine(),
 * and drains the main looper with idle() before reading fragments or dialogs, because the UI
 * reacts to the push only once queued main-thread work has run. Prompts are found either by their
 * fragment tag, which is the dialog class's name, or as Robolectric's latest shown dialog.
 * tearDown leaves the meeting after every test so the next join starts fresh.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.ui.dialog.AllowTalkDialog;
import com.belrozo.videobox.dialog.CannotStartVideoDialog;
import com.belrozo.videobox.dialog.CannotUnmuteDialog;
import com.belrozo.videobox.dialog.PayerReminderDialog;
import com.zalribex.ismygym.LaunchApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The engine's pushes that the meeting screen's status proxy passes on open their prompts through its
 * dialog proxy (ConfDialogUiProxy), in a meeting joined from the gym app.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingDialogPromptsTest {

    /**
     * Runs even when a test fails, so a meeting left open by one test never carries its state into
     * the next test's join.
     */
    @After
    public void tearDown() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * Runs every task queued on the main looper, which is where the engine's pushes reach the UI;
     * checks made before this would see no prompt yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The default conference instance that the tests use as the meeting engine; every call goes to
     * this one shared instance rather than to a copy.
     */
    private static ZmBaseConfInst engine() {
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /** The free meeting's pay reminder tells a participant (the host's upgrade: MeetingDialogsTest). */
    @Test
    public void thePayReminderTellsAParticipant() {
        // Joins as a plain participant, because there is no host key step as in
        // MeetingDialogsTest, so the reminder should carry the attendee's wording.
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // A true result means the engine accepted the push; the dialog only appears after the idle
        // that follows.
        assertTrue(engine().remindPayer());
        idle();
        // The reminder is a DialogFragment tagged with its class name, and its ZoomAlertDialog is
        // what holds the message views.
        ZoomAlertDialog reminder = (ZoomAlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PayerReminderDialog.class.getName())).getDialog();
        assertNotNull(LaunchApp.containing(reminder.getWindow().getDecorView(),
                activity.getString(R.string.zm_msg_payer_reminder_attendee)));
    }

    /** The host asks me to start my video: starting it with no camera tells me why it can't start. */
    @Test
    public void theHostsAskToStartMyVideoIsAnswered() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // The boolean argument selects the kind of request: true asks for video here, and false is
        // the talk request in the next test.
        assertTrue(engine().askByHost(engine().getMyself().getNodeId(), true));
        idle();
        // This prompt is not looked up by a fragment tag; the latest dialog Robolectric saw is
        // taken, so no other dialog may open between the push and this line.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNotNull(LaunchApp.containing(ask.getWindow().getDecorView(),
                activity.getString(R.string.zm_msg_host_asks_start_video)));
        ((ZoomAlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(ask.isShowing());
        // With no camera, accepting the request leaves video off instead of starting it, and the
        // failure opens CannotStartVideoDialog.
        assertFalse(engine().getVideoObj().isVideoStarted());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CannotStartVideoDialog.class.getName()));
    }

    /** The host, having muted me, asks me to talk: unmuting from the prompt unmutes my audio. */
    @Test
    public void theHostsAskToTalkUnmutesMe() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        CmmUser me = engine().getMyself();
        assertTrue(engine().askByHost(me.getNodeId(), false));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(AllowTalkDialog.class.getName()));

        // Muting me by host is the precondition that makes the second, identical talk request open
        // AllowTalkDialog.
        assertTrue(engine().muteAudioByHost(me.getNodeId()));
        assertTrue(engine().askByHost(me.getNodeId(), false));
        idle();
        DialogFragment prompt = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AllowTalkDialog.class.getName());
        assertNotNull(prompt);
        ((ZoomAlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The same CmmUser reference is read again after the click, so its audio status is
        // expected to follow the engine's state rather than stay as it was at fetch time.
        assertFalse(me.getAudioStatusObj().getIsMuted());
    }

    /** The host lets nobody unmute themselves: my tap on Unmute opens the cannot-unmute prompt. */
    @Test
    public void withoutSelfUnmuteUnmuteOpensItsPrompt() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // Host mute, then self-unmute turned off, in this order, so that my tap on the audio
        // button is a request to unmute that is no longer allowed.
        assertTrue(engine().muteAudioByHost(engine().getMyself().getNodeId()));
        assertTrue(engine().allowUnmuteSelfByHost(false));
        idle();
        // performClick returns true only when a click listener was attached, so this also checks
        // that the audio button is wired.
        assertTrue(activity.findViewById(R.id.btnAudio).performClick());
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(CannotUnmuteDialog.class.getName()));
        // Refusing the unmute leaves my audio muted; the prompt is the only thing the tap
        // produces.
        assertTrue(engine().getMyself().getAudioStatusObj().getIsMuted());
    }
}
