/*
 * Checks that engine events reach the meeting screen's dialog sessions and open the expected tip,
 * reminder or notice. Both tests join through ZmFoldableConfActivityTest.joinAndOpenMeetingScreen,
 * fire one engine event, and drain the main looper before looking up fragments. The
 * participant-list test also starts PListActivity itself from the intent the meeting screen
 * recorded, and keeps its controller in a field so tearDown can end that activity before leaving
 * the meeting.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.viewmodel.model.ConfAlertViewModel;
import com.belrozo.videobox.dialog.RecordingReminderDialog;
import com.belrozo.videobox.view.tips.TipHelper;
import com.zalribex.ismygym.LaunchApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The meeting screen's UI sessions open their dialogs on the engine's events. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDialogSessionsTest {
    /**
     * Set only by the participant-list test; it stays null otherwise, which is why tearDown checks
     * it before driving the lifecycle.
     */
    private ActivityController<PListActivity> list;

    @After
    public void tearDown() {
        if (list != null) {
            // The activity is moved through pause, stop and destroy in lifecycle order so that its
            // listeners unregister before the meeting is left below.
            list.pause().stop().destroy();
        }
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * In the gym's online class, the host starts recording it in the cloud: a tip tells me that the meeting is
     * recorded, and the meeting screen's dialog session reminds me of it; staying agrees to the recording.
     */
    @Test
    public void theHostsRecordingOpensTheRecordingReminder() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // Confirms the reminder is not already showing before recording starts, so the lookup
        // after the event proves the event opened it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RecordingReminderDialog.class.getName()));

        // A true result means the engine accepted the cloud-recording start; the tip and the
        // reminder appear only after the looper idles.
        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().startCloudRecordingByHost());
        shadowOf(Looper.getMainLooper()).idle();
        // Tips are tagged with TipHelper.TAG_PREFIX followed by the owning class name, here
        // ConfAlertViewModel's.
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TipHelper.TAG_PREFIX + ConfAlertViewModel.class.getName());
        assertEquals(activity.getString(R.string.zm_alert_remind_recording_title_webinar_68355),
                ((TextView) tip.getDialog().findViewById(R.id.txtMessage)).getText().toString());
        DialogFragment reminder = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RecordingReminderDialog.class.getName());
        assertTrue(reminder.getDialog().isShowing());
        RecordMgr recordMgr = ZmDefaultConfInst.getBaseDefaultConfInst().getRecordMgr();
        // The disclaimer is still pending while the reminder is open; the positive click below
        // should clear it.
        assertTrue(recordMgr.needPromptRecordingDisclaimer());

        ((ZoomAlertDialog) reminder.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recordMgr.needPromptRecordingDisclaimer());
        // Agreeing keeps the recording running and keeps the meeting screen open, instead of
        // leaving the meeting.
        assertTrue(recordMgr.theMeetingisBeingRecording());
        assertFalse(activity.isFinishing());
    }

    /**
     * In the webinar, with the participant list open, an attendee declines becoming a panelist: the list's
     * dialog session tells it on the list.
     */
    @Test
    public void anAttendeeDecliningToBePanelistIsToldOnTheParticipantList() {
        // Joins the webinar by its own meeting number, unlike the other tests, which use the
        // default join.
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85055501234", "");
        // Robolectric records the activity start instead of launching it, so the list screen is
        // built by hand below from the recorded intent.
        ConfActivityHelper.showParticipants(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // setup() takes the list through create, start and resume with the recorded intent's
        // extras, so it is in the foreground and listening before the event fires.
        list = Robolectric.buildActivity(PListActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The argument is the node id of the attendee who declined; the expected notice below
        // names that user.
        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().onAttendeeDeclinedPanelist(5));
        shadowOf(Looper.getMainLooper()).idle();
        // The notice is taken as the latest dialog shown anywhere, which here is the list's dialog
        // and not a meeting-screen fragment.
        Dialog told = ShadowDialog.getLatestDialog();
        assertTrue(told.isShowing());
        assertNotNull(LaunchApp.containing(told.getWindow().getDecorView(), "Iván Prieto declined to become a panelist."));
    }
}
