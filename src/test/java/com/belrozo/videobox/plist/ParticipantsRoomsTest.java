/*
 * Drives the meeting screens end to end under Robolectric: each test joins a meeting through the
 * SDK with joinMeeting, which opens the meeting activity from the intent the join fires. It then
 * works the fragments, dialogs and engine helpers, and asserts on both the views and the engine's
 * state. Work posted to the main looper runs only when the test drains it, so each action is
 * followed by idle(), and timed behaviour is driven by idleFor advancing the fake clock. The
 * static meeting controller is shared by the helpers and the @After hook, which leaves the meeting
 * and tears the activity down before the next test. The meeting number and password choose the
 * meeting, and each test's expected users, rooms and timings depend on that choice.
 */
package com.belrozo.videobox.plist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.actionsheet.MoreActionSheet;
import com.belrozo.videobox.confapp.bo.view.ZmBOMeetingEndDialogFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment;
import com.belrozo.videobox.confapp.bo.view.ZmBOStartRequestDialog;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.ZmFoldableConfActivity;
import com.belrozo.videobox.conference.ui.dialog.EndAllBORoomsDialog;
import com.belrozo.videobox.conference.ui.dialog.PreviewPromptDialog;
import com.belrozo.videobox.conference.ui.dialog.VerifyHostKeyDialog;
import com.zalribex.ismygym.LaunchApp;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.module.api.bo.IZmBOService;
import us.zoom.proguard.BOHelper;
import us.zoom.proguard.ExternalMsgDispatcher;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitParams;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/**
 * Host key, breakout rooms and reactions in the meeting the gym app joins through
 * the SDK (the online class "Pilates online", whose other users and rooms the engine's data holds).
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsRoomsTest {
    /**
     * Static so that the static join helper and the teardown hook share it. It is null when no
     * meeting screen is open.
     */
    static ActivityController<ZmFoldableConfActivity> meeting;

    /** I leave the meeting and its screen closes, as the leave button does. */
    @After
    public void leaveMeeting() {
        // A test may never join, or may already have called this method itself, as the time-up
        // test does between its two meetings.
        if (meeting != null) {
            // The engine leaves the conference first. The activity then goes through pause, stop
            // and destroy, in the order the lifecycle requires.
            ConfInstManager.getInstance().getCurrentConfInst().leaveConf();
            meeting.pause().stop().destroy();
            // Cleared so that a second call, such as the hook running after a test's own call,
            // does nothing.
            meeting = null;
        }
    }

    /** Breakout rooms: the list shows the meeting's rooms, joining one moves me there, the host's end all ends them. */
    @Test
    public void joiningABreakoutRoomAndTheHostEndingThemAll() {
        ZmFoldableConfActivity activity = joinMeeting();
        // Opens the room picker through the breakout-room service, as the join-room button would.
        // The idle then lets the fragment transaction commit so the tag lookup finds it.
        ExternalMsgDispatcher.getInstance().getService(IZmBOService.class).onClickJoinBO();
        idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment select = fm.findFragmentByTag("ZmBORoomSelectFragment");
        assertTrue(select instanceof ZmBORoomSelectFragment);
        RecyclerView rooms = select.getView().findViewById(R.id.zmJoinBOlist);
        // A RecyclerView creates no row views until it is measured and laid out, so the child
        // count would be zero without this call.
        layout(rooms);
        assertEquals(2, rooms.getChildCount());
        assertEquals("Sala 1", ((TextView) rooms.getChildAt(0)).getText().toString());
        assertEquals("Sala 2", ((TextView) rooms.getChildAt(1)).getText().toString());
        // Join stays disabled until a row is picked.
        assertFalse(select.getView().findViewById(R.id.btnJoinBO).isEnabled());

        // Picking the first row enables Join, and Join then moves me into room bo-1.
        rooms.getChildAt(0).performClick();
        select.getView().findViewById(R.id.btnJoinBO).performClick();
        idle();
        assertTrue(ConfHelper.isInBOMeeting());
        assertEquals("bo-1", BOHelper.getSavedBid());
        // Inside the room the default conference's user list is the room's, so it holds two users,
        // not the main meeting's four.
        CmmUserList inRoom = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        assertEquals(2, inRoom.getUserCount());
        assertEquals("Carlos Gil", inRoom.getUserAt(1).getScreenName());

        // the host key makes me host; the end all's confirm ends the rooms after their seconds
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("246810"));
        // Shown directly by the helper; the dialog fragment is then found by its tag to reach its
        // buttons.
        EndAllBORoomsDialog.show(fm);
        Dialog confirm = ((EndAllBORoomsDialog) fm.findFragmentByTag("ZmEndAllBORoomsDialog")).getDialog();
        ((ZoomAlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming only starts the stop. Three seconds of fake time bring up the in-room end
        // dialog, and ten more end the rooms.
        assertEquals(BOHelper.BO_STATUS_STOPPING, BOHelper.getStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(fm.findFragmentByTag("bo_end_all_bo_in_bo_tag") instanceof ZmBOMeetingEndDialogFragment);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(BOHelper.BO_STATUS_ENDED, BOHelper.getStatus());
        assertEquals(0, BOHelper.getBOGroupCount());
        assertFalse(ConfHelper.isInBOMeeting());
        assertEquals(4, ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount());
        assertNull(fm.findFragmentByTag("bo_end_all_bo_in_bo_tag"));
        // the host key used in the room made me the main meeting's only host
        assertFalse(ConfInstManager.getInstance().getDefaultConfInst().getUserById(2).isHost());
    }

    /** The host's start request asks me into a room, and my help request from there reaches the host. */
    @Test
    public void theHostsStartRequestAndMyHelpRequestFromTheRoom() {
        ZmFoldableConfActivity activity = joinMeeting();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Simulates the host's request to join bo-2. The request dialog it raises is tagged with
        // its class name.
        assertTrue(BOHelper.hostAsksToJoin("bo-2"));
        idle();
        ZoomAlertDialog request = (ZoomAlertDialog) ((ZmBOStartRequestDialog) fm.findFragmentByTag(ZmBOStartRequestDialog.class.getName())).getDialog();
        String message = ((TextView) request.findViewById(R.id.alertdialogmsg)).getText().toString();
        // The message names both the requesting host and the target room.
        assertTrue(message.contains("Marta Ruiz") && message.contains("Sala 2"));
        request.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("bo-2", BOHelper.getSavedBid());
        // Accepting moves me into bo-2, whose user list differs from bo-1's.
        assertEquals("Elena Sanz", ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserAt(1).getScreenName());

        // The help request first asks for confirmation in the latest dialog. Only the positive
        // button sends it, and the toast reports that the host was notified.
        ExternalMsgDispatcher.getInstance().getService(IZmBOService.class).requestForHelp();
        ((ZoomAlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(activity.getString(R.string.zm_bo_msg_help_request_notified), ShadowToast.getTextOfLatestToast());
    }

    /**
     * In a meeting with assigned rooms that join directly, the host's opening takes me to my room: the title names
     * it, then its time left; back in the main session the title is the meeting's again.
     */
    @Test
    public void theHostsOpeningOfAssignedRoomsTakesMeToMyRoom() {
        // Joins the meeting whose assigned rooms join directly. The title view is the one that
        // normally shows the meeting number.
        TextView title = joinMeeting("85044401234", "").findViewById(R.id.txtMeetingNumber);
        String mainTitle = title.getText().toString();
        // The title already names the room before idling, so the switch is synchronous.
        assertTrue(BOHelper.hostAsksToJoin("bo-a"));
        assertEquals("Grupo A", title.getText().toString());
        idle();
        assertTrue(ConfHelper.isInBOMeeting());
        assertEquals("Carlos Gil", ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserAt(1).getScreenName());
        // After one second of fake time the title adds the room's remaining time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Grupo A: 0:58 left", title.getText().toString());
        // Returning restores the exact title captured before the room was opened.
        BOHelper.returnToMainSession();
        assertEquals(mainTitle, title.getText().toString());
    }

    /** In a meeting with assigned rooms that don't join directly, the host's opening invites me: Join takes me to my room. */
    @Test
    public void theHostsOpeningOfAssignedRoomsInvitesMeToMyRoom() {
        // Joins the meeting whose assigned rooms don't join directly, so the host's opening raises
        // the same start request dialog as an explicit request.
        FragmentManager fm = joinMeeting("85066601234", "").getSupportFragmentManager();
        assertTrue(BOHelper.hostAsksToJoin("bo-p"));
        idle();
        ((ZoomAlertDialog) ((ZmBOStartRequestDialog) fm.findFragmentByTag(ZmBOStartRequestDialog.class.getName())).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("bo-p", BOHelper.getSavedBid());
    }

    /** As host, the rooms' time up shows the time-up prompt, or ends the rooms where they end all on time up. */
    @Test
    public void theRoomsTimeUpPromptsTheHostOrEndsThem() {
        // In this meeting the rooms' time-up only prompts the host. The host key makes me host so
        // that the prompt is mine to see.
        joinMeeting("85066601234", "");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("753197"));
        // 120 seconds of fake time reach the rooms' scheduled close. The prompt is found by its
        // text in the latest dialog's view tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertNotNull(LaunchApp.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "Breakout rooms are scheduled to close now (2 minutes have passed)"));
        // The prompt leaves the rooms running.
        assertEquals(BOHelper.BO_STATUS_STARTED, BOHelper.getStatus());
        // Closes the first meeting so the second join starts fresh. The teardown hook later
        // handles the second meeting.
        leaveMeeting();

        joinMeeting("85044401234", "");
        assertTrue(ConfInstManager.getInstance().getDefaultConfInst().verifyHostKey("531975"));
        // In this meeting time-up ends the rooms outright after 60 seconds, with no prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(BOHelper.BO_STATUS_ENDED, BOHelper.getStatus());
    }

    /** The host's stop request in my room counts its seconds down, then takes me back to the main meeting. */
    @Test
    public void theHostsStopRequestCountsDownInMyRoom() {
        ZmFoldableConfActivity activity = joinMeeting();
        // joinBO enters the room without the picker. endBOSessions(3) asks the rooms to close in
        // three seconds.
        assertTrue(BOHelper.joinBO("bo-1"));
        assertTrue(BOHelper.endBOSessions(3));
        idle();
        Dialog dialog = ((ZmBOMeetingEndDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("bo_leave_bo_tag")).getDialog();
        TextView message = dialog.findViewById(R.id.alertdialogmsg);
        for (String left : new String[] {"3 seconds", "2 seconds", "1 second"}) {
            assertEquals("Breakout rooms close in " + left, message.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(ConfHelper.isInBOMeeting());
        assertFalse(dialog.isShowing());
    }

    /** In a room the leave panel is the room's: "leave room" takes me back to the main meeting. */
    @Test
    public void leavingTheRoomReturnsMeToTheMainMeeting() {
        ZmFoldableConfActivity activity = joinMeeting();
        assertTrue(BOHelper.joinBO("bo-1"));
        // In a room the leave panel is the room's own container, and the normal leave container
        // stays hidden.
        View panel = openLeavePanel(activity);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.leaveNormalContainer).getVisibility());
        // No idle follows because leaving the room takes effect synchronously. The activity stays
        // open, back in the main session with four users.
        panel.findViewById(R.id.btnLeaveBO).performClick();
        assertFalse(ConfHelper.isInBOMeeting());
        assertEquals(4, ConfInstManager.getInstance().getDefaultConfInst().getUserList().getUserCount());
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /** Leaving the class from a room leaves its main session too: the next class shows its own users. */
    @Test
    public void leavingTheClassFromARoomLeavesBoth() {
        ZmFoldableConfActivity activity = joinMeeting();
        assertTrue(BOHelper.joinBO("bo-1"));
        // Leaving the meeting from a room finishes the activity and leaves the room as well.
        openLeavePanel(activity).findViewById(R.id.btnLeaveMeeting).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ConfHelper.isInBOMeeting());
        // Destroyed here because the next join overwrites the shared controller. Only the second
        // meeting is then left to the teardown hook.
        meeting.pause().stop().destroy();

        joinMeeting("85077701234", "fuerza1");
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        // The new meeting shows its own six users, so nothing of the previous meeting's room
        // carries over.
        assertEquals(6, users.getUserCount());
        assertEquals("Lucía Martín", users.getUserAt(5).getScreenName());
    }

    /** The host key: a wrong one is refused (and offered again), the right one makes me host. */
    @Test
    public void reclaimingHostWithTheHostKey() {
        ZmFoldableConfActivity activity = joinMeeting();
        FragmentManager fm = activity.getSupportFragmentManager();
        // A wrong key leaves me without host status and raises a retry prompt. Its positive button
        // offers the host key dialog again.
        enterHostKey(fm, "111111");
        assertFalse(ConfHelper.isMasterConfHost());
        Fragment retry = fm.findFragmentByTag(PreviewPromptDialog.class.getName());
        assertTrue(retry instanceof PreviewPromptDialog);
        ((ZoomAlertDialog) ((PreviewPromptDialog) retry).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(fm.findFragmentByTag(VerifyHostKeyDialog.class.getName()) instanceof VerifyHostKeyDialog);
        // Removed at once so that the next lookup by the same tag can only find the dialog opened
        // by enterHostKey.
        fm.beginTransaction().remove(fm.findFragmentByTag(VerifyHostKeyDialog.class.getName())).commitNow();

        enterHostKey(fm, "246810");
        // the check's spinner showed and the engine's answer closed it
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ConfHelper.isMasterConfHost());
        // The right key makes me host and takes the role from user 2.
        assertFalse(ConfInstManager.getInstance().getDefaultConfInst().getUserById(2).isHost());
    }

    /**
     * Reactions: a clap from the more sheet's reaction panel and a raised hand show on my user; the full
     * emoji sheet sends the chosen emoji and keeps it first among the frequent emojis.
     */
    @Test
    public void reactionsRaisedHandAndTheFullEmojiSheet() {
        ZmFoldableConfActivity activity = joinMeeting();
        FragmentManager fm = activity.getSupportFragmentManager();
        CmmUser me = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
        // Resets the stored frequent emojis so that the later check sees only this test's choice.
        PreferenceUtil.saveStringValue("FREQUENTLY_USED_EMOJI_CONF", null);

        MoreActionSheet.show(fm);
        View panel = fm.findFragmentByTag("MoreActionSheet").getView();
        // A clap sets my reaction type to 1 and closes the sheet. The check passes whether the
        // fragment is removed or only detached.
        panel.findViewById(R.id.btnClap).performClick();
        idle();
        assertEquals(1, me.getEmojiReactionType());
        assertFalse(fm.findFragmentByTag("MoreActionSheet") != null && fm.findFragmentByTag("MoreActionSheet").isAdded());

        MoreActionSheet.show(fm);
        panel = fm.findFragmentByTag("MoreActionSheet").getView();
        // Raising the hand marks my user and relabels the button to lower the hand. It also shows
        // the yes option.
        panel.findViewById(R.id.raiseHandBg).performClick();
        assertTrue(me.getRaiseHandState());
        assertEquals(activity.getString(R.string.zm_btn_lower_hand), ((TextView) panel.findViewById(R.id.btnRaiseHand)).getText().toString());
        assertEquals("Yes", ((TextView) panel.findViewById(R.id.yesBg)).getText().toString());

        panel.findViewById(R.id.btnMoreEmojis).performClick();
        idle();
        // The full emoji sheet has its own tag, and its grid must be laid out before its children
        // exist.
        RecyclerView grid = fm.findFragmentByTag("ZmBaseFullEmojiSheet").getView().findViewById(R.id.emojiRecyclerView);
        layout(grid);
        // Picks the fourth emoji in the grid. It becomes my reaction and is stored as a JSON array
        // of its short name. My hand stays raised.
        grid.getChildAt(3).performClick();
        idle();
        assertEquals("\uD83D\uDE02", me.getEmojiReaction());
        assertEquals("[\":joy:\"]", PreferenceUtil.readStringValue("FREQUENTLY_USED_EMOJI_CONF", null));
        assertTrue(me.getRaiseHandState());

        // opened again, the sheet shows my frequent emoji first, then more than the quick reactions
        MoreActionSheet.show(fm);
        fm.findFragmentByTag("MoreActionSheet").getView().findViewById(R.id.btnMoreEmojis).performClick();
        idle();
        // The sheet is a new fragment on each opening, so its grid is looked up and laid out
        // again.
        grid = fm.findFragmentByTag("ZmBaseFullEmojiSheet").getView().findViewById(R.id.emojiRecyclerView);
        layout(grid);
        assertEquals("\uD83D\uDE02", ((TextView) grid.getChildAt(0).findViewById(R.id.emojiTextView)).getText().toString());
        assertNotNull(LaunchApp.findText(grid, "\uD83D\uDCAA"));
    }

    /**
     * Moved into the webinar's backstage, I see the off-air screen instead of the gallery, and the gallery again back
     * in the webinar; when the host leaves, the host-will-be-back notice shows.
     */
    @Test
    public void theBackstageShowsOffAirAndTheHostLeavingTheHostWillBeBackNotice() {
        ZmFoldableConfActivity activity = joinMeeting("85055501234", "");
        // joinGR moves me to backstage, where the topic view shows the off-air text and the on-air
        // view stays hidden. leaveGR brings the gallery back.
        assertTrue(GRMgr.getInstance().joinGR());
        idle();
        assertFalse(activity.findViewById(R.id.backstageOnAir).isShown());
        assertTrue(activity.findViewById(R.id.txtTopic).isShown());
        assertEquals(activity.getString(R.string.zm_description_offair_267913),
                ((TextView) activity.findViewById(R.id.txtTopic)).getText().toString());
        assertTrue(GRMgr.getInstance().leaveGR());
        idle();
        assertTrue(activity.findViewById(R.id.galleryViewPager).isShown());

        // Removing user 2 from the engine triggers the notice that the host will return.
        assertTrue(ZmDefaultConfInst.getBaseDefaultConfInst().userLeaves(2)); // Marta Ruiz, the host
        idle();
        TextView notice = activity.findViewById(R.id.tvNotice);
        assertTrue(notice.isShown());
        assertEquals(activity.getString(R.string.zm_description_host_will_be_back_267913), notice.getText().toString());
    }

    /**
     * Opens the host key dialog, types the key and confirms. The final idle lets the engine's
     * answer, a spinner or a retry prompt, run before the caller asserts. Any earlier dialog under
     * the same tag must be removed first, or the lookup may return it.
     */
    private static void enterHostKey(FragmentManager fm, String key) {
        VerifyHostKeyDialog.showDialog(fm, "Host key", VerifyHostKeyDialog.class.getName());
        idle();
        ZoomAlertDialog dialog = (ZoomAlertDialog) ((VerifyHostKeyDialog) fm.findFragmentByTag(VerifyHostKeyDialog.class.getName())).getDialog();
        ((EditText) dialog.findViewById(R.id.edtInput)).setText(key);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Back first closes the interpreter's tip the meeting opens with, then opens the leave panel. */
    private static View openLeavePanel(ZmFoldableConfActivity activity) {
        activity.onBackPressed();
        idle();
        activity.onBackPressed();
        idle();
        // Returns the room's leave container whether or not it is showing, so callers check its
        // visibility themselves.
        return activity.findViewById(R.id.leaveBoContainer);
    }

    /**
     * Runs every task that is due now without moving the clock. Delayed work needs idleFor.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures exactly at a fixed 1080 by 1920 so that a RecyclerView binds the rows that fit.
     * Children beyond that height are not created, so child indexes count only bound rows.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The gym app's join of the online class: the SDK started, the meeting joined, the meeting screen open. */
    static ZmFoldableConfActivity joinMeeting() {
        // The default meeting and password used by most tests.
        return joinMeeting("85012345678", "gym123");
    }

    /**
     * Initialises the SDK with fixed parameters on every call, then idles so the initialisation
     * finishes before joining.
     */
    static ZmFoldableConfActivity joinMeeting(String meetingNo, String password) {
        ZoomSDKInitParams params = new ZoomSDKInitParams();
        params.jwtToken = "token";
        params.domain = "example.com";
        ZoomSDK sdk = ZoomSDK.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), null, params);
        idle();
        JoinMeetingParams join = new JoinMeetingParams();
        join.meetingNo = meetingNo;
        join.password = password;
        join.displayName = "Socio";
        // A join result of 0 is required. The join starts the meeting activity, whose intent is
        // taken from the application's started activities.
        assertEquals(0, sdk.getMeetingService().joinMeetingWithParams(RuntimeEnvironment.getApplication(), join, new JoinMeetingOptions()));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        // setup() runs create, start and resume. The controller is kept in meeting for the
        // teardown hook.
        meeting = Robolectric.buildActivity(ZmFoldableConfActivity.class, started).setup();
        idle();
        return meeting.get();
    }
}
