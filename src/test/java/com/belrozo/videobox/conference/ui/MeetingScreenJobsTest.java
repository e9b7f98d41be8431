/*
 * Checks meeting-screen features from a real path: a stub backend serves the gym's data, the app
 * is launched and signed in, My reservations is opened and the online class is tapped, which opens
 * ZmFoldableConfActivity. joinOnlineClass lets each test change the class's room record before the
 * backend starts, so room settings such as hidden buttons or another meeting number reach the
 * meeting. The helpers shown, alert, tapAtCentre, shareWhiteboard, openAppsSheet and laidOut rely
 * on the run field and LaunchApp.runUntil to let queued work finish between steps. tearDown leaves
 * the meeting, closes the app run and stops the backend, in that order.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.more.ZmWhiteboardMoveToTrashConfirmDialog;
import com.belrozo.annotate.whiteboard.ZmWhiteBoardRenameDialog;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.meeting.SelectHostItem;
import com.belrozo.videobox.confapp.meeting.actionsheet.SharedScreensActionSheet;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.dialog.IncomingCallDialog;
import com.belrozo.videobox.dialog.PollListDialog;
import com.belrozo.videobox.ptapp.IncomingCallManager;
import com.belrozo.videobox.ptapp.PTAppProtos;
import com.belrozo.videobox.view.tips.TipHelper;
import com.google.gson.JsonObject;
import com.zalribex.ismygym.BookingTest;
import com.zalribex.ismygym.LaunchApp;
import com.zalribex.ismygym.activities.MyReservationsActivity;
import com.zalribex.stubs.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import us.zoom.proguard.CloudDocumentHelper;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.widget.listview.QuickSearchListView;
import us.zoom.videomeetings.R;

/** The meeting screen's jobs, each from a join of the online class started in the gym app's reservations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp") // tall enough for the reservations list to lay out its rows
public class MeetingScreenJobsTest {
    /**
     * Set by joinOnlineClass and stopped in tearDown; it stays null when a test fails before the
     * backend starts.
     */
    private BackendServer server;
    /**
     * The running app session; runUntil, tapText and current all need it, so every helper that
     * waits uses this field.
     */
    private LaunchApp.Run run;

    /** I leave the meeting and the app's screens end, so the next test's meeting screen is the only one. */
    @After
    public void tearDown() {
        // The meeting is left first, while the app and backend still exist, so leaving does not
        // run against a closed app.
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
        if (run != null) {
            LaunchApp.close(run);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** The online class's room on the meeting SDK, as the gym's backend gives it (changed by the test). */
    private ZmFoldableConfActivity joinOnlineClass(Consumer<JsonObject> room) throws Exception {
        // The seed consumer runs before the server starts; the room record with id_sala 3 is
        // handed to the test's consumer, so changes made to it are served to the app.
        server = LaunchApp.startBackend(seed -> {
            BookingTest.aroundNow(seed);
            room.accept(LaunchApp.record(seed, "salas", "id_sala", "3"));
        });
        run = LaunchApp.launch("100001:1234");
        // runUntil returns false if the condition is not met within the given time; the first
        // screen gets a longer budget than the later steps.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MainActivity"), 40000));
        Intent reservations = new Intent(RuntimeEnvironment.getApplication(), MyReservationsActivity.class);
        // The title extra is set directly because this screen is started here, not through the
        // app's menu.
        reservations.putExtra("extraScreenTitle", "Mis reservas");
        LaunchApp.start(run, reservations);
        // The wait ends only when the reservations screen is in front and the class row has been
        // drawn, so the tap below has a row to hit.
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "MyReservationsActivity")
                && LaunchApp.findText(run.current.getWindow().getDecorView(), "Pilates online") != null, 15000));
        assertTrue(LaunchApp.tapText(run, "Pilates online"));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ZmFoldableConfActivity"), 15000));
        // A condition that is never true makes runUntil just let the app run for the given time,
        // so the meeting screen settles before the test uses it.
        LaunchApp.runUntil(run, () -> false, 300);
        return (ZmFoldableConfActivity) run.current;
    }

    /**
     * Waits up to 3000 for a fragment tagged with the class name, then returns it, or null if it
     * never appeared; callers that need it cast or assert on the result.
     */
    private Fragment shown(ZmFoldableConfActivity activity, Class<?> dialog) throws Exception {
        LaunchApp.runUntil(run, () -> activity.getSupportFragmentManager().findFragmentByTag(dialog.getName()) != null, 3000);
        return activity.getSupportFragmentManager().findFragmentByTag(dialog.getName());
    }

    private static ZoomAlertDialog alert(Fragment fragment) {
        return (ZoomAlertDialog) ((DialogFragment) fragment).getDialog();
    }

    /** A room with its participants and more buttons turned off: the meeting's toolbar shows neither. */
    @Test
    public void aRoomWithoutParticipantsAndMoreButtonsShowsNeither() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> {
            room.addProperty("activar_ver_participantes", false);
            room.addProperty("activar_boton_mas_opciones", false);
        });
        // The bottom panel itself stays visible, so hiding the two buttons is shown to be
        // per-button and not the whole toolbar.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottomControlPanel).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnParticipants).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btnMore).getVisibility());
    }

    /** The call's push (played by the test) shows its prompt; Decline ends the call, Accept joins the caller's meeting. */
    @Test
    public void anIncomingCallOffersToAcceptOrDecline() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        // The invitation carries the caller's meeting number, 85098765432, which the accept path
        // should switch to.
        PTAppProtos.InvitationItem call = PTAppProtos.InvitationItem.newBuilder()
                .setFromUserScreenName("Pablo Vega").setMeetingNumber(85098765432L).build();

        IncomingCallManager.getInstance().onConfInvitation(call);
        ZoomAlertDialog prompt = alert(shown(activity, IncomingCallDialog.class));
        assertNotNull(LaunchApp.containing(prompt.getWindow().getDecorView(), "Pablo Vega"));
        // The negative button is Decline; after it the prompt is gone, no call is current, and the
        // conference number remains 85012345678, not the caller's.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        LaunchApp.runUntil(run, () -> false, 300);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(IncomingCallDialog.class.getName()));
        assertEquals(null, IncomingCallManager.getInstance().getCurrentCall());
        assertEquals(85012345678L, ConfInstManager.getInstance().getDefaultConfContext().getConfNumber());

        // The same invitation is delivered again, since declining cleared the current call.
        IncomingCallManager.getInstance().onConfInvitation(call); // Pablo calls again
        // The positive button is Accept; the default conference context then holds the caller's
        // number, which means the meeting was switched.
        alert(shown(activity, IncomingCallDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.runUntil(run, () -> false, 300);
        assertEquals(85098765432L, ConfInstManager.getInstance().getDefaultConfContext().getConfNumber());
    }

    /** The poll indicator lists the meeting's polls; a tapped one opens its questions, and my vote is told by a tip. */
    @Test
    public void aTappedPollOpensItsQuestionsAndMyVoteIsToldByATip() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> {
            // Pointing the room's connection at another meeting number and password joins a
            // meeting that holds polls, so the poll indicator is shown.
            room.getAsJsonObject("_conexion").addProperty("id_reunion", "85077701234");
            room.getAsJsonObject("_conexion").addProperty("password_reunion", "fuerza1");
        });
        View indicator = activity.findViewById(R.id.pollIndicator);
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertTrue(indicator.performClick());
        View list = alert(shown(activity, PollListDialog.class)).getWindow().getDecorView();
        assertNotNull(LaunchApp.findText(list, "¿Qué día prefieres el circuito?"));
        assertNotNull(LaunchApp.findText(list, "Valora la clase de hoy"));
        // The first CheckBox in the list is hidden, so rows are plain entries and not multi-select
        // ones.
        assertEquals(View.GONE, LaunchApp.first(list, CheckBox.class).getVisibility()); // plain rows
        // Row position 1 is clicked through the ListView's item-click path, as a tap on it would
        // be, and the questions asserted below belong to that poll.
        assertTrue(LaunchApp.first(list, ListView.class).performItemClick(null, 1, 1));
        assertTrue(LaunchApp.runUntil(run, () -> LaunchApp.on(run, "ZmPollingActivity"), 3000));
        View poll = run.current.getWindow().getDecorView();
        assertNotNull(LaunchApp.findText(poll, "¿Cómo ha ido la clase?"));
        // One answer is chosen before submitting so the vote is complete; the submit must then
        // produce the vote tip.
        LaunchApp.findText(poll, "Muy bien").performClick();
        assertTrue(poll.findViewById(R.id.btnSubmit).performClick());
        assertTrue(LaunchApp.runUntil(run, () -> activity.getSupportFragmentManager()
                .findFragmentByTag(TipHelper.TAG_PREFIX + "TIP_VOTE_SUBMITTED") != null, 3000));
    }

    @Test
    public void leavingAsHostWithOthersInAsksForANewHostAndHandsHostToTheOneChosen() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        // I claim host with the meeting's host key
        assertTrue(ConfInstManager.getInstance().getConfInst().verifyHostKey("246810"));
        // Back opens the leave options, where the Leave button is found.
        activity.onBackPressed();
        assertTrue(activity.findViewById(R.id.btnLeaveMeeting).performClick());

        View assign = activity.findViewById(R.id.leaveAssignHostContainer);
        assertEquals(View.VISIBLE, assign.getVisibility());
        assertTrue(ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
        ListView list = ((QuickSearchListView) assign.findViewById(R.id.attendeesListView)).getListView();
        // The list is measured and laid out by hand so it builds rows, which performItemClick
        // needs to select one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Three candidates are expected: every other participant, and not me.
        assertEquals(3, list.getCount());
        // The loop keeps the last position whose screen name matches, starting from -1.
        int carlos = -1;
        for (int i = 0; i < list.getCount(); i++) {
            if ("Carlos Gil".equals(((SelectHostItem) list.getItemAtPosition(i)).getScreenName())) {
                carlos = i;
            }
        }
        list.performItemClick(null, carlos, carlos);
        assertTrue(assign.findViewById(R.id.btnAssign).performClick());

        // Node id 3 is the participant picked above; host rights must move before the leave
        // completes.
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().getUserById(3).isHost());
        assertTrue(!ConfInstManager.getInstance().getConfStatusObj().isConfConnected());
        assertTrue(activity.isFinishing());
    }

    /** The apps-with-access sheet lists the meeting's apps; an app's used-by panel opens the sheet of its users. */
    @Test
    public void theAppsSheetListsTheAppsAndAnAppsUsedByPanelOpensTheSheetOfItsUsers() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        RecyclerView apps = openAppsSheet(activity);
        assertNotNull(LaunchApp.findText(apps, "Class Notes"));
        assertNotNull(LaunchApp.findText(apps, "Interval Timer"));
        assertNotNull(LaunchApp.findText(apps, "Carlos Gil, Elena Sanz"));
        // The row at adapter position 2 is the one whose used-by panel opens the user sheet for
        // the timer app.
        View timerRow = apps.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(timerRow.findViewById(R.id.panelUsedBy).performClick());
        LaunchApp.runUntil(run, () -> false, 300);

        // The users sheet is found by its string tag and its list is laid out so its rows can be
        // searched for text.
        RecyclerView list = laidOut(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ZmNewAppUsersBottomSheet")).requireView().findViewById(R.id.recyclerViewUsers));
        assertNotNull(LaunchApp.findText(list, "Participants using Interval Timer"));
        assertNotNull(LaunchApp.findText(list, "Carlos Gil"));
        assertNotNull(LaunchApp.findText(list, "Elena Sanz"));
        // A participant not using this app must be absent, so the sheet lists only that app's
        // users.
        assertEquals(null, LaunchApp.findText(list, "Marta Ruiz"));
    }

    /**
     * The whiteboard shared from the toolbar's share menu: Stop my share, tapped where it shows, ends my share and
     * closes the board; shared again, a request to trash a board the meeting doesn't hold fails with no notice, and,
     * the board renamed in its top bar, More -> Move to trash ends my share too, the meeting holds the board no more
     * and the toast names the board as renamed.
     */
    @Test
    public void stopMyShareAndMoveToTrashEndMyWhiteboardShare() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        // The share manager is read after each step to confirm whether my share is still outgoing.
        ShareSessionMgr engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        View board = shareWhiteboard(activity);
        // The tap goes to the screen position of Stop my share and not to the view's click method,
        // so it only works if nothing covers the button there.
        tapAtCentre(activity, activity.findViewById(R.id.btnStopShare));
        assertFalse(board.isShown());
        assertFalse(engine.isSharingOut());

        shareWhiteboard(activity);
        // The board's document id is taken before renaming and trashing, so the same document can
        // be looked up afterwards.
        String docId = CloudDocumentHelper.getActiveDocId();
        int toasts = ShadowToast.shownToastCount();
        // Trashing a board name the meeting does not hold must fail: the failure toast shows, the
        // count grows by exactly one, and the board stays shown.
        ZmAnnoUtils.moveToTrash("No such whiteboard"); // a board the meeting doesn't hold: not deleted
        LaunchApp.runUntil(run, () -> false, 300);
        assertEquals(activity.getString(R.string.zm_whiteboard_more_actions_move_to_trash_failure_385207), ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // no notice's toast
        assertTrue(board.isShown());
        // The second, blank name is expected to be stored as the default board name and not as a
        // blank.
        for (String name : new String[] {"Circuito de fuerza", " "}) { // then a blank name: held as the default name
            tapAtCentre(activity, board.findViewById(R.id.title));
            DialogFragment rename = (DialogFragment) shown(activity, ZmWhiteBoardRenameDialog.class);
            ((EditText) rename.requireDialog().findViewById(R.id.edtWbName)).setText(name);
            alert(rename).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals(name.trim().isEmpty() ? activity.getString(R.string.zm_dashboard_create_default_name_296308) : name,
                    ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr().findCloudDocument(docId).getDocName());
        }
        tapAtCentre(activity, board.findViewById(R.id.moreBtn));
        // LaunchApp.dialog() returns the dialog opened by More, where the trash row is tapped.
        tapAtCentre(activity, LaunchApp.dialog().findViewById(R.id.llTrash));
        alert(shown(activity, ZmWhiteboardMoveToTrashConfirmDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchApp.runUntil(run, () -> false, 300);
        assertFalse(board.isShown());
        assertFalse(engine.isSharingOut());
        // Trashing removes the document from the meeting's cloud documents as well as ending my
        // share.
        assertEquals(null, ConfInstManager.getInstance().getDefaultConfInst().getCloudDocumentMgr().findCloudDocument(docId));
        // The last rename was blank, so the success toast is expected to carry the literal name
        // "Untitled whiteboard".
        assertEquals(activity.getString(R.string.zm_whiteboard_more_actions_move_to_trash_successful_385207, "Untitled whiteboard"),
                ShadowToast.getTextOfLatestToast());
    }

    /** On a 1280x800 tablet each of the whiteboard's 11 tools, with no scrolling, shows whole above Stop my share and takes a tap, from undo up. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void onATabletEveryWhiteboardToolIsReachedAboveStopMyShare() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        View board = shareWhiteboard(activity);
        tapAtCentre(activity, board.findViewById(R.id.freenhandBtn));
        // A tap on the canvas with the pen draws a dot, so undo and redo have something to act on
        // when tapped below.
        tapAtCentre(activity, board.findViewById(R.id.annoInputView)); // a dot with the pen: undo, then redo, can act
        // The tools sit in the first child of the whiteboard toolbar, and only that column is
        // walked.
        ViewGroup column = (ViewGroup) ((ViewGroup) board.findViewById(R.id.whiteboardToolbar)).getChildAt(0);
        int[] stopShare = new int[2];
        // Screen coordinates are used for both Stop my share and the tools, so their positions can
        // be compared.
        activity.findViewById(R.id.btnStopShare).getLocationOnScreen(stopShare);
        List<View> tapped = new ArrayList<>();
        // The column is walked from its last child to its first, which is the order from undo up.
        for (int i = column.getChildCount() - 1; i >= 0; i--) {
            View tool = column.getChildAt(i);
            if (!(tool instanceof ImageButton) || tool.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect shown = new Rect();
            // Equal drawn and full areas mean the tool is not clipped by scrolling or by the
            // screen edge.
            assertTrue(tool.getGlobalVisibleRect(shown));
            assertEquals(tool.getWidth() * tool.getHeight(), shown.width() * shown.height());
            // The tool must end at or above the top of Stop my share, so the two cannot overlap.
            assertTrue(shown.bottom <= stopShare[1]);
            // The tool's own listener is wrapped so the test records which view got the tap and
            // still runs the tool's action.
            View.OnClickListener own = shadowOf(tool).getOnClickListener();
            tool.setOnClickListener(v -> {
                tapped.add(v);
                own.onClick(v);
            });
            tapAtCentre(activity, tool);
            // The last recorded view must be this tool, which proves the tap at its centre reached
            // it and not a view drawn over it.
            assertEquals(tool, tapped.get(tapped.size() - 1));
        }
        // All 11 visible tools must have been tapped, so none was skipped as hidden or not a
        // button.
        assertEquals(11, tapped.size());
    }

    private View shareWhiteboard(ZmFoldableConfActivity activity) throws Exception {
        assertTrue(activity.findViewById(R.id.btnShare).performClick());
        LaunchApp.runUntil(run, () -> false, 300);
        // The share menu is a fragment tagged ShareActionSheet; the Whiteboard entry is tapped
        // inside its view.
        LaunchApp.tapOn(activity.getSupportFragmentManager().findFragmentByTag("ShareActionSheet").requireView(), "Whiteboard");
        LaunchApp.runUntil(run, () -> false, 300);
        View board = activity.findViewById(R.id.panelCloudDocument);
        // The cloud-document panel must be shown, so callers get the board only once it has
        // opened.
        assertTrue(board.isShown());
        return board;
    }

    /** With two others sharing, the remote-control button the sharer gives me and the switch panel open their own screens. */
    @Test
    public void theRemoteControlButtonAndTheSwitchPanelOpenTheirOwnScreens() throws Exception {
        ZmFoldableConfActivity activity = joinOnlineClass(room -> { });
        ShareSessionMgr engine = ConfInstManager.getInstance().getDefaultConfInst().getShareObj();
        // Two other users start sharing, so there is more than one source to switch between.
        engine.onUserStartedShare(3);
        engine.onUserStartedShare(4);
        // Remote control goes to my own node id, which shows the remote-control button.
        engine.giveRemoteControl(ConfInstManager.getInstance().getDefaultConfInst().getMyself().getNodeId());
        LaunchApp.runUntil(run, () -> false, 300);
        tapAtCentre(activity, activity.findViewById(R.id.rc_control));
        assertTrue(activity.findViewById(R.id.rc_hidden_edit).isShown()); // the keyboard side
        // Tapping the remote-control button must not also open the source switcher; the switcher
        // opens only from its own panel below.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(SharedScreensActionSheet.class.getName()));
        tapAtCentre(activity, activity.findViewById(R.id.panelSwitchShareSource));
        assertNotNull(shown(activity, SharedScreensActionSheet.class));
    }

    /** Taps the screen at the view's centre: the view on top there takes the tap. */
    private void tapAtCentre(ZmFoldableConfActivity activity, View view) throws Exception {
        // The centre is taken in window coordinates because the events are sent to the root view
        // of that same window.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        // Sending the touch to the root view lets the normal touch routing pick whichever view is
        // on top at that point.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        LaunchApp.runUntil(run, () -> false, 1100); // past the double-tap guard
    }

    private RecyclerView openAppsSheet(ZmFoldableConfActivity activity) throws Exception {
        // The apps icon is visible only because the meeting has apps; the test fails here
        // otherwise.
        View icon = activity.findViewById(R.id.imgViewApps); // shown: the meeting has apps
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.performClick());
        LaunchApp.runUntil(run, () -> false, 300);
        // The sheet is found by its string tag, and its list is laid out before being returned so
        // its rows exist.
        return laidOut(((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ZmNewAppsWithRealTimeAccessBottomSheet")).requireView().findViewById(R.id.recyclerViewApps));
    }

    /**
     * The list is measured and laid out at a fixed 1000 by 2000 so it binds its view holders;
     * findViewHolderForAdapterPosition and text searches need rows that are bound.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }
}
