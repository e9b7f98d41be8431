/*
 * Tests join a meeting through ParticipantsRoomsTest.joinMeeting and claim the host role with a
 * host key where host actions are needed. They then open PListActivity from the exact intent the
 * meeting screen starts, and read the list by laying out its RecyclerView and collecting the names
 * and section titles. Host actions go through action, which taps a row, clicks an entry of
 * PListItemActionSheet by its label and idles. Confirm dialogs are then found by tag in the list
 * activity's fragment manager. The list controller is kept in a field so leaveMeeting can tear
 * everything down between tests.
 */
package com.belrozo.videobox.plist;

import static com.belrozo.videobox.plist.ParticipantsRoomsTest.idle;
import static com.belrozo.videobox.plist.ParticipantsRoomsTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.PListActivity;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.model.message.ZmConfInnerMsgType;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.conference.ui.dialog.ChangeScreenNameDialog;
import com.belrozo.videobox.conference.ui.dialog.CoHostConfirmDialog;
import com.belrozo.videobox.conference.ui.dialog.HostChangeConfirmDialog;
import com.belrozo.videobox.dialog.BasicTipDialog;
import com.zalribex.ismygym.LaunchApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.proguard.ConfInnerMsg;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * The participant list over the meeting the SDK joins: its sections (in the meeting, waiting, left) and the
 * host's actions on a user, each through the user's action sheet and its confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListTest {
    /**
     * Set by openList. It stays null in a test that never opens the list, which leaveMeeting
     * checks for.
     */
    private ActivityController<PListActivity> list;

    @After
    public void leaveMeeting() {
        // Teardown runs in order: the list activity first, then leaving the conference, then
        // destroying the shared meeting activity. Resetting the static to null makes the next join
        // build a new meeting.
        if (list != null) {
            list.pause().stop().destroy();
        }
        ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
        if (ParticipantsRoomsTest.meeting != null) {
            ParticipantsRoomsTest.meeting.pause().stop().destroy();
            ParticipantsRoomsTest.meeting = null;
        }
    }

    /** In the end-to-end encrypted meeting the list splits users in the meeting, in the waiting room and gone. */
    @Test
    public void theListShowsUsersInTheMeetingWaitingAndLeft() {
        ZmFoldableConfActivity activity = join("85098765432", "");
        // The host key must be accepted before the list opens. The assertions that follow rely on
        // the host's view of the list.
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("135790"));
        RecyclerView rows = openList(activity);
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.containsAll(List.of("Socio", "Pablo Vega", "Lucía Martín", "Sara Prieto")));
        // the waiting room's section comes first, then the meeting's
        assertTrue(shown.indexOf("Sara Prieto") < shown.indexOf("Socio"));

        // Lucía leaves: she goes to the left users, whose section unfolds on a tap
        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().userLeaves(3));
        // Idling delivers the leave event, and the layout pass rebinds the rows before they are
        // read.
        idle();
        layout(rows);
        TextView left = LaunchApp.findText(rows, RuntimeEnvironment.getApplication().getString(R.string.zm_e2e_plist_left_meeting_label_171869));
        assertNotNull(texts(rows).toString(), left);
        // The left-users section starts folded, so the departed user's row is absent until its
        // header is tapped.
        assertTrue(!texts(rows).contains("Lucía Martín"));
        left.performClick();
        idle();
        layout(rows);
        shown = texts(rows);
        // Once unfolded, the departed user's row must come directly after the header, at the
        // header's index plus one.
        assertEquals(shown.toString(), shown.indexOf(left.getText().toString()) + 1, shown.indexOf("Lucía Martín"));
    }

    /** A participant's row shows the avatar, the name and the role side by side, in one row of normal height. */
    @Test
    public void aRowShowsAvatarNameAndRoleSideBySide() {
        RecyclerView rows = openList(join("85012345678", "gym123"));
        View me = row(rows, "Socio");
        // Each box is in the row's own coordinates, so the three can be compared directly.
        Rect avatar = box(me, R.id.avatarView);
        Rect name = box(me, R.id.txtScreenName);
        Rect role = box(me, R.id.txtRole);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.zm_lbl_role_me), ((TextView) me.findViewById(R.id.txtRole)).getText().toString());
        // Checks left-to-right order: the avatar ends before the name starts, and the name ends
        // before the role starts. The role's width must be non-zero, so it is not collapsed.
        assertTrue(avatar + " " + name + " " + role, avatar.right <= name.left && name.right <= role.left && role.width() > 0);
        // Both texts start above the avatar's bottom, so they share its line. A row shorter than
        // two avatars means the texts did not wrap below it.
        assertTrue(name.top < avatar.bottom && role.top < avatar.bottom && me.getHeight() < 2 * avatar.height());
    }

    /** The host renames a waiting user from its long-press menu (the list shows it); admit moves it in. */
    @Test
    public void theHostRenamesAndAdmitsAWaitingUser() {
        ZmFoldableConfActivity activity = join("85033301234", "");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("357913"));
        RecyclerView rows = openList(activity);
        // A long press opens the menu as a dialog rather than the action sheet. Its Remove entry
        // is checked before Rename is used.
        row(rows, "Sara Prieto").performLongClick();
        idle();
        View menu = ShadowDialog.getLatestDialog().findViewById(R.id.contentPanel);
        layout(menu);
        assertNotNull(LaunchApp.findText(menu, activity.getString(R.string.zm_btn_remove)));
        View item = LaunchApp.findText(menu, activity.getString(R.string.zm_btn_rename));
        // Climbs from the label to the ListView's item view. performItemClick on the list, with
        // that item's position, is what reaches the list's item click listener.
        while (!(item.getParent() instanceof ListView)) {
            item = (View) item.getParent();
        }
        ((ListView) item.getParent()).performItemClick(item, ((ListView) item.getParent()).getPositionForView(item), 0);
        idle();
        // The rename dialog is a fragment in the list activity's manager. Its alert dialog holds
        // the name field and the OK button.
        ZoomAlertDialog rename = (ZoomAlertDialog) ((ChangeScreenNameDialog) list.get().getSupportFragmentManager().findFragmentByTag("ZmNewChangeScreenNameDialog")).getDialog();
        ((EditText) rename.findViewById(R.id.edtScreenName)).setText("Sara P.");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        layout(rows);
        View sara = row(rows, "Sara P.");

        // On a waiting user's row, the btnAdmin button reads Admit.
        Button admit = sara.findViewById(R.id.btnAdmin);
        assertEquals(activity.getString(R.string.zm_btn_admit), admit.getText().toString());
        admit.performClick();
        idle();
        // After the admit, the engine no longer keeps user 3 in silent mode.
        assertFalse(ConfInstManager.getInstance().getDefaultConfInst().getUserById(3).inSilentMode());
        layout(rows);
        List<String> shown = texts(rows);
        // The waiting section comes before the meeting's, so the admitted user now appearing after
        // the host's own row shows it moved sections.
        assertTrue(shown.toString(), shown.indexOf("Socio") < shown.indexOf("Sara P."));
    }

    /** The host renames a user, makes one co-host, removes one and hands host on, from the users' action sheets. */
    @Test
    public void theHostRenamesMakesCoHostRemovesAndHandsHostOnFromTheList() {
        ZmFoldableConfActivity activity = join("85012345678", "gym123");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("246810"));
        RecyclerView rows = openList(activity);
        // Both are reused across the four steps. users is the engine's list, so the checks cover
        // engine state as well as the screen.
        FragmentManager fm = list.get().getSupportFragmentManager();
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();

        action(rows, "Carlos Gil", R.string.zm_btn_rename);
        ZoomAlertDialog rename = (ZoomAlertDialog) ((ChangeScreenNameDialog) fm.findFragmentByTag("ZmNewChangeScreenNameDialog")).getDialog();
        ((EditText) rename.findViewById(R.id.edtScreenName)).setText("Carlos G.");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // User 3 is the renamed user and user 4 the one who is promoted. Both ids come from the
        // joined meeting's data.
        assertEquals("Carlos G.", users.getUserById(3).getScreenName());
        layout(rows);
        assertTrue(texts(rows).contains("Carlos G."));

        action(rows, "Elena Sanz", R.string.zm_plist_action_make_cohost);
        ZoomAlertDialog coHost = (ZoomAlertDialog) ((CoHostConfirmDialog) fm.findFragmentByTag(CoHostConfirmDialog.class.getName())).getDialog();
        coHost.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(users.getUserById(4).isCoHost());

        action(rows, "Carlos G.", R.string.zm_btn_remove);
        // Remove opens a bottom sheet instead of an alert. Its btnRemove button confirms the
        // removal.
        fm.findFragmentByTag("ExpelUserBottomSheet").getView().findViewById(R.id.btnRemove).performClick();
        idle();
        // A removed user is no longer found by id.
        assertNull(users.getUserById(3));
        layout(rows);
        assertTrue(texts(rows).toString(), !texts(rows).contains("Carlos G.") && texts(rows).contains("Elena Sanz"));

        // I hand host on to Elena: the meeting screen tells me who hosts now
        action(rows, "Elena Sanz", R.string.zm_plist_action_make_host);
        ((ZoomAlertDialog) ((HostChangeConfirmDialog) fm.findFragmentByTag(HostChangeConfirmDialog.class.getName())).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(users.getUserById(4).isHost());
        DialogFragment tip = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BasicTipDialog.class.getName());
        assertEquals(activity.getString(R.string.zm_msg_host_is_now, "Elena Sanz"),
                ((TextView) tip.getDialog().findViewById(R.id.alertdialogmsg)).getText().toString());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BasicTipDialog).count()); // told once
    }

    /** A user's promotion, told by another screen, closes that user's open action sheet. */
    @Test
    public void aPromotionSentByAnotherScreenClosesTheUsersActionSheet() {
        ZmFoldableConfActivity activity = join("85012345678", "gym123");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("246810"));
        RecyclerView rows = openList(activity);
        // A single tap opens the user's action sheet, unlike the long press in the waiting-room
        // test.
        row(rows, "Elena Sanz").performClick();
        idle();
        FragmentManager fm = list.get().getSupportFragmentManager();
        assertNotNull(fm.findFragmentByTag("PListItemActionSheet"));
        // The message carries user id 4, the same user whose sheet is open. sendInnerMsg must
        // report that the message was delivered.
        assertTrue(UISessionManager.getInstance().sendInnerMsg(activity, new ConfInnerMsg<>(ZmConfInnerMsgType.PROMOTE_OR_DOWNGRADE, 4L)));
        idle();
        assertNull(fm.findFragmentByTag("PListItemActionSheet"));
    }

    /**
     * In the webinar, the host sees its panelists who wait backstage in the backstage's section; moving one
     * to the webinar takes that panelist out of the backstage (in the engine and on the list), and my own
     * move there goes through its confirm.
     */
    @Test
    public void theBackstageListsThePanelistsBackstageAndTheHostMovesOne() {
        ZmFoldableConfActivity activity = join("85055501234", "");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("975310"));
        RecyclerView rows = openList(activity);
        // The section title holds a count: two panelists wait backstage.
        String backstage = RuntimeEnvironment.getApplication().getString(R.string.zm_gr_plist_back_stage_label_267913, 2);
        // the backstage's section unfolds on a tap
        LaunchApp.findText(rows, backstage).performClick();
        idle();
        layout(rows);
        List<String> shown = texts(rows);
        // The header must appear and come before both panelists' rows.
        assertTrue(shown.toString(), shown.indexOf(backstage) >= 0
                && shown.indexOf(backstage) < shown.indexOf("Jorge Lozano")
                && shown.indexOf(backstage) < shown.indexOf("Elena Soto"));

        // Moving another user needs no confirm dialog, unlike the host's own move below.
        action(rows, "Jorge Lozano", R.string.zm_gr_action_move_to_webinar);
        CmmUser jorge = ConfInstManager.getInstance().getDefaultConfInst().getUserById(3);
        assertFalse(jorge.isInGreenRoom());
        // Conference instance 4 no longer holds user 3 after the move.
        assertNull(ConfInstManager.getInstance().getConfInst(4).getUserById(3));
        layout(rows);
        shown = texts(rows);
        String backstageNow = RuntimeEnvironment.getApplication().getString(R.string.zm_gr_plist_back_stage_label_267913, 1);
        // The title's count drops to 1, and the moved user now appears above the backstage
        // section.
        assertTrue(shown.toString(), shown.contains(backstageNow) && shown.indexOf("Jorge Lozano") < shown.indexOf(backstageNow));

        // Moving oneself opens ZmNewGRMoveConfirmDialog, whose btnConfirm must be clicked before
        // the move happens.
        action(rows, "Socio", R.string.zm_gr_action_move_to_backstage);
        FragmentManager fm = list.get().getSupportFragmentManager();
        fm.findFragmentByTag("ZmNewGRMoveConfirmDialog").getView().findViewById(R.id.btnConfirm).performClick();
        idle();
        assertTrue(GRMgr.getInstance().isInGR());
        // The host and the one remaining panelist.
        assertEquals(2, ConfInstManager.getInstance().getConfInst(4).getUserList().getUserCount());
        // the host moves Jorge back into the backstage: the open list shows both of us there
        assertTrue(GRMgr.getInstance().moveUser(3, true));
        idle();
        layout(rows);
        shown = texts(rows);
        // Three backstage users now: the host and both panelists.
        String backstageAll = RuntimeEnvironment.getApplication().getString(R.string.zm_gr_plist_back_stage_label_267913, 3);
        assertTrue(shown.toString(), shown.indexOf(backstageAll) >= 0 && shown.indexOf(backstageAll) < shown.indexOf("Socio")
                && shown.indexOf(backstageAll) < shown.indexOf("Jorge Lozano"));
        // and my move back to the webinar goes through the same confirm
        action(rows, "Socio", R.string.zm_gr_action_move_to_webinar);
        fm.findFragmentByTag("ZmNewGRMoveConfirmDialog").getView().findViewById(R.id.btnConfirm).performClick();
        idle();
        assertFalse(GRMgr.getInstance().isInGR());
    }

    /** Taps the user's row, then the action of the user's action sheet. */
    private void action(RecyclerView rows, String user, int action) {
        // Laying out first makes sure the user's row exists as a child before row() searches for
        // it.
        layout(rows);
        row(rows, user).performClick();
        idle();
        FragmentManager fm = list.get().getSupportFragmentManager();
        View sheet = fm.findFragmentByTag("PListItemActionSheet").getView();
        layout(sheet);
        TextView entry = LaunchApp.findText(sheet, RuntimeEnvironment.getApplication().getString(action));
        assertNotNull(entry);
        View row = entry;
        // The sheet's entries are clicked as whole items, so the code climbs from the label to the
        // RecyclerView's direct child.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    private static ZmFoldableConfActivity join(String number, String passcode) {
        return ParticipantsRoomsTest.joinMeeting(number, passcode);
    }

    /** The list as the meeting screen opens it. */
    private RecyclerView openList(ZmFoldableConfActivity activity) {
        // The meeting screen starts PListActivity through an intent. Building the activity from
        // that same intent keeps its extras as the app sends them.
        ConfActivityHelper.showParticipants(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PListActivity.class.getName(), started.getComponent().getClassName());
        list = Robolectric.buildActivity(PListActivity.class, started).setup();
        idle();
        RecyclerView rows = list.get().findViewById(R.id.plistView);
        layout(rows);
        return rows;
    }

    /**
     * Matches on the txtScreenName text only, so section titles never match. The failure message
     * lists everything shown, which helps when a name is missing.
     */
    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.txtScreenName);
            if (text != null && name.equals(text.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + texts(rows));
    }

    /** Where a view of the row lies in the row. */
    private static Rect box(View row, int id) {
        View view = row.findViewById(id);
        // Starts from the view's own size at the origin, then offsets it into the row's
        // coordinates. This requires the row to be a ViewGroup.
        Rect box = new Rect(0, 0, view.getWidth(), view.getHeight());
        ((ViewGroup) row).offsetDescendantRectToMyCoords(view, box);
        return box;
    }

    /** The names of the rows shown and the sections' titles, in order. */
    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View child = rows.getChildAt(i);
            // Section titles are bare TextView children, while user rows hold a txtScreenName
            // view. Children with neither are skipped.
            TextView text = child instanceof TextView ? (TextView) child : child.findViewById(R.id.txtScreenName);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
