package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.dialog.RecordingReminderDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.uicommon.dialog.ZoomAlertDialog;

/** The meeting screen's UI sessions open their dialogs on the engine's events. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDialogSessionsTest {

    @After
    public void tearDown() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * In the gym's online class, the host starts recording it in the cloud: the meeting screen's dialog
     * session reminds me that it is recorded; staying agrees to the recording.
     */
    @Test
    public void theHostsRecordingOpensTheRecordingReminder() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RecordingReminderDialog.class.getName()));

        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().startCloudRecordingByHost());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment reminder = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RecordingReminderDialog.class.getName());
        assertTrue(reminder.getDialog().isShowing());
        RecordMgr recordMgr = ZmDefaultConfInst.getBaseDefaultConfInst().getRecordMgr();
        assertTrue(recordMgr.needPromptRecordingDisclaimer());

        ((ZoomAlertDialog) reminder.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recordMgr.needPromptRecordingDisclaimer());
        assertTrue(recordMgr.theMeetingisBeingRecording());
        assertFalse(activity.isFinishing());
    }
}
