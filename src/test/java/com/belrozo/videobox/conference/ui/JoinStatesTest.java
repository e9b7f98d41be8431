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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.data.ZmConfViewMode;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.NamePassCodeDialog2;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.ConfStateViewModel;
import com.zalribex.ismygym.BookingTest;
import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.activities.MyReservationsActivity;
import com.zalribex.stubs.backend.BackendServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The meeting screen's join states: the passcode asked for until it is right, the waiting room until the host admits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough for the reservations list to lay out its rows
public class JoinStatesTest {

    /**
     * The gym's online class gives the meeting a passcode the engine's meeting does not have: the meeting
     * screen asks for it; a wrong one is refused and asked for again, the right one joins.
     */
    @Test
    public void aWrongPasscodeIsAskedForAgainAndTheRightOneJoins() throws Exception {
        BackendServer server = LaunchApp.startBackend(seed -> {
            BookingTest.aroundNow(seed);
            LaunchApp.record(seed, "salas", "id_sala", "3").getAsJsonObject("_conexion").addProperty("password_reunion", "gym999");
        });
        LaunchApp.Run run = LaunchApp.launch("100001:1234");
        try {
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
            Intent reservations = new Intent(RuntimeEnvironment.getApplication(), MyReservationsActivity.class);
            reservations.putExtra("extraScreenTitle", "Mis reservas");
            LaunchApp.start(run, reservations);
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MyReservationsActivity")
                    && LaunchApp.findText(run.current.getWindow().getDecorView(), "Pilates online") != null, 15000));
            assertTrue(LaunchApp.tapText(run, "Pilates online"));
            assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ZmFoldableConfActivity") && passcodeDialog(run) != null, 15000));
            assertFalse(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());

            enterPasscode(run, "nope");
            assertTrue(LaunchApp.runUntil(run, () -> passcodeDialog(run) != null, 5000));
            assertFalse(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
            TextView instructions = passcodeDialog(run).findViewById(R.id.txtInstructions);
            assertEquals(run.current.getString(R.string.zm_lbl_incorrect_meeting_passcode_171920), instructions.getText().toString());

            enterPasscode(run, "gym123");
            assertTrue(LaunchApp.runUntil(run, () -> ConfInstManager.getInstance().getConfStatusObj().isConfConnected(), 5000));
            assertEquals(4, ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount());
            ConfStateViewModel state = ConfViewModelProvider.getInstance().getModel((FragmentActivity) run.current, ConfStateViewModel.class.getName());
            assertEquals(ZmConfViewMode.CONF_VIEW, state.getViewMode());
        } finally {
            ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
            LaunchApp.close(run);
            server.stop();
        }
    }

    /**
     * The engine's yoga meeting has a waiting room: joined, the meeting screen shows the waiting room (the
     * meeting's topic under its notice, no meeting content) until the host admits me; then it shows the meeting
     * with its title and toolbar, the gallery holding the users admitted (not the one still waiting).
     */
    @Test
    public void theWaitingRoomShowsUntilTheHostAdmits() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85098765432", "");
        try {
            ConfStateViewModel state = ConfViewModelProvider.getInstance().getModel(activity, ConfStateViewModel.class.getName());
            assertEquals(ZmConfViewMode.SILENT_VIEW, state.getViewMode());
            View waitingRoom = activity.findViewById(R.id.vWaitingRoomView);
            assertEquals(View.VISIBLE, waitingRoom.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.onHoldView).getVisibility());
            assertEquals("Yoga en directo", ((TextView) waitingRoom.findViewById(R.id.meetingTopic)).getText().toString());
            assertEquals(activity.getString(R.string.zm_msg_waiting_meeting_nitification_277592),
                    ((TextView) waitingRoom.findViewById(R.id.txtTitle)).getText().toString());
            assertTrue(waitingRoom.findViewById(R.id.meetingTopic).getTop() >= waitingRoom.findViewById(R.id.txtTitle).getBottom());

            assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().admitFromWaitingRoom());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ZmConfViewMode.CONF_VIEW, state.getViewMode());
            assertNull(activity.findViewById(R.id.vWaitingRoomView));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.start_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.end_layout).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.panelTitleBar).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomControlPanel).getVisibility());
            List<String> gallery = new ArrayList<>();
            for (CmmUser user : ZmGalleryDataCache.getInstance().getNormalGalleryUsers(1, true)) {
                gallery.add(user.getScreenName());
            }
            assertEquals(Arrays.asList("Socio", "Pablo Vega", "Lucía Martín"), gallery);
        } finally {
            ZmFoldableConfActivityTest.leaveMeeting();
        }
    }

    /** The passcode dialog on the meeting screen, while it shows. */
    private static Dialog passcodeDialog(LaunchApp.Run run) {
        NamePassCodeDialog2 dialog = (NamePassCodeDialog2) ((FragmentActivity) run.current).getSupportFragmentManager()
                .findFragmentByTag(NamePassCodeDialog2.class.getName());
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getDialog();
    }

    private static void enterPasscode(LaunchApp.Run run, String passcode) {
        Dialog dialog = passcodeDialog(run);
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.edtPassword)).setText(passcode);
        assertTrue(((ZoomAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }
}
