/*
 * Robolectric tests that join a meeting through ZmFoldableConfActivityTest, open a cloud
 * whiteboard from its preview sheet, and then drive the whiteboard panel with clicks and touch
 * events. Each test checks the panel's views, the dialogs it opens and the state held by
 * ZmAnnotationMgr. The helpers all work on the main looper: tap waits one second of looper time,
 * clicks, then runs what the click queued; tapRow first gives a dialog's list a fixed size so its
 * rows exist; shown finds a fragment by type. After each test the meeting is left again.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.AnnoUIControllerMgr;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.data.ZmAnnoUtils;
import com.belrozo.annotate.newannoview.ZmOpenWhiteboardFailDialog;
import com.belrozo.annotate.popup.pages.PagesDialog;
import com.belrozo.annotate.protos.AnnotationProtos;
import com.belrozo.annotate.share.ZmWhiteboardPermissionDialog;
import com.belrozo.annotate.share.ZmWhiteboardShareDialog;
import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar;
import com.belrozo.annotate.whiteboard.ZmWhiteBoardRenameDialog;
import com.belrozo.videobox.conference.ui.dialog.DashboardSharePreviewFragment;
import com.zalribex.ismygym.LaunchApp;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.videomeetings.R;

/** The cloud whiteboard of a meeting joined from the gym app. */
@RunWith(RobolectricTestRunner.class)
public class CloudWhiteboardTest {

    /**
     * Runs after each test, passed or failed, so the meeting that joinAndOpenMeetingScreen joined
     * is left before the next test joins.
     */
    @After
    public void leaveMeeting() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so work posted
        // with a delay stays queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view, after the pause that the SDK's double-tap guard asks for. */
    private static void tap(View view) {
        // Moves the looper clock one second forward and runs what falls due, so this click never
        // lands within the guard window of the one before; performClick returns false when the
        // view has no click listener, which fails the test here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        idle();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the type, or null when none is attached; callers
        // either assert non-null or dereference it at once, so a missing dialog fails the test.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Lays the list out (a dialog's list has no size of its own here) and taps the row's view. */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        // Without a measure and layout the list binds no rows and findViewHolderForAdapterPosition
        // returns null; at 1000 by 2000 pixels only rows that fit in that height get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        View row = holder.itemView;
        // A viewId of 0 taps the whole row, as the pages list and the second share-list tap do.
        tap(viewId == 0 ? row : row.findViewById(viewId));
    }

    private static String pagesButtonText(View panel) {
        // String.valueOf turns a missing description into "null", so a mismatch fails the
        // assertion instead of throwing.
        return String.valueOf(panel.findViewById(R.id.pagesBtn).getContentDescription());
    }

    /** Opens a new whiteboard from the whiteboard preview sheet; returns the whiteboard panel of the meeting screen. */
    static View openWhiteboard(ZmFoldableConfActivity activity, String docId) {
        // The tests pass an empty id to open a new whiteboard and a non-empty one to make the
        // opening fail.
        DashboardSharePreviewFragment.show(activity.getSupportFragmentManager(), docId, "Clase de pilates");
        idle();
        Fragment preview = shown(activity, DashboardSharePreviewFragment.class);
        assertNotNull(preview);
        assertTrue(preview.requireView().findViewById(R.id.btnOpen).performClick());
        idle();
        // The panel is returned even when hidden, which the failure test relies on to check it is
        // GONE.
        return activity.findViewById(R.id.panelCloudDocument);
    }

    @Test
    public void openingTheWhiteboardShowsItsToolbarTopbarAndPages() throws Exception {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View panel = openWhiteboard(activity, "");

        assertEquals(View.VISIBLE, panel.getVisibility());
        ZmCloudWhiteBoardToolbar toolbar = panel.findViewById(R.id.whiteboardToolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.whiteboardTopbar).getVisibility());
        // the pages button tells the current page of the whiteboard's one page
        assertEquals(activity.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013, 1, 1),
                toolbar.findViewById(R.id.pagesBtn).getContentDescription());

        tap(panel.findViewById(R.id.moreBtn)); // More, Send feedback: the feedback page
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llFeedback));
        assertEquals(ZmAnnoUtils.getNewWhiteboardFeedbackUrl(), shadowOf(activity).getNextStartedActivity().getDataString());
        tap(panel.findViewById(R.id.moreBtn)); // Export, granted: the page in the album
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llExport));
        // Polls until the export has asked for a permission, then answers it; new int[1] holds 0,
        // which is PackageManager.PERMISSION_GRANTED for the one permission.
        LaunchApp.waitUntil(() -> shadowOf(activity).getLastRequestedPermission() != null);
        activity.onRequestPermissionsResult(1031, shadowOf(activity).getLastRequestedPermission().requestedPermissions, new int[1]);
        File album = new File(Environment.getExternalStoragePublicDirectory("Pictures"), "Whiteboard");
        // list() is null while the album folder does not exist, so this waits until the folder
        // exists and holds at least one exported file.
        LaunchApp.waitUntil(() -> album.list() != null && album.list().length > 0);
    }

    @Test
    public void choosingThePenAndDrawingRecordsAStrokeOnTheCurrentPage() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View panel = openWhiteboard(activity, "");
        View undo = panel.findViewById(R.id.undoBtn);
        // Undo starts disabled because a new whiteboard has nothing to undo.
        assertEquals(false, undo.isEnabled());

        tap(panel.findViewById(R.id.freenhandBtn));
        assertTrue(panel.findViewById(R.id.freenhandBtn).isSelected());
        View input = panel.findViewById(R.id.annoInputView);
        long now = SystemClock.uptimeMillis();
        // The three events share one down time, so the input view sees them as a single gesture
        // from (10,10) to (90,80).
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 40, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 90, 80, 0));
        idle();

        assertTrue(undo.isEnabled());
        // The new whiteboard has one page, so the first entry of the page list is the page the
        // stroke went to.
        long page = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().getPageInfoList().get(0).getPageId();
        List<Message> drawn = ZmAnnotationMgr.getInstance().getRenderEventSink().getAnnoRender().getPageItems(page);
        assertEquals(1, drawn.size());
        assertEquals(7, drawn.get(0).what); // a path, the pen's stroke

        // Undo removes the only stroke, leaving the page with no items.
        tap(undo);
        assertEquals(0, ZmAnnotationMgr.getInstance().getRenderEventSink().getAnnoRender().getPageItems(page).size());
    }

    @Test
    public void addingSwitchingAndRenamingPages() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View panel = openWhiteboard(activity, "");

        tap(panel.findViewById(R.id.pagesBtn));
        RecyclerView pages = shown(activity, PagesDialog.class).requireView().findViewById(R.id.mPagesView);
        tapRow(pages, 1, 0); // the add tile after the one page
        assertEquals(activity.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013, 2, 2), pagesButtonText(panel));

        tap(panel.findViewById(R.id.pagesBtn));
        pages = shown(activity, PagesDialog.class).requireView().findViewById(R.id.mPagesView);
        // Row 0 is the first page; after the add, the count stays at 2 while the current page goes
        // back to 1.
        tapRow(pages, 0, 0);
        assertEquals(activity.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013, 1, 2), pagesButtonText(panel));

        TextView title = panel.findViewById(R.id.title);
        tap(title);
        DialogFragment rename = shown(activity, ZmWhiteBoardRenameDialog.class);
        ((EditText) rename.requireDialog().findViewById(R.id.edtWbName)).setText(" Circuito de fuerza ");
        // The expected title has no surrounding spaces, so the rename trims the text that was
        // typed.
        tap(((ZoomAlertDialog) rename.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Circuito de fuerza", title.getText().toString());
    }

    @Test
    public void theShareDialogListsTheCollaboratorsAndChangesOnesPermission() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View panel = openWhiteboard(activity, "");

        tap(panel.findViewById(R.id.shareBtn));
        RecyclerView list = shown(activity, ZmWhiteboardShareDialog.class).requireView().findViewById(R.id.sharedList);
        // Tapping the permission cell of row 1 opens ZmWhiteboardPermissionDialog; row 0 is
        // checked to show the co-owner role.
        tapRow(list, 1, R.id.llPermission);
        assertEquals("Carlos Gil", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(activity.getString(R.string.zm_whiteboard_role_co_owner),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUserPermission)).getText().toString());

        View permission = shown(activity, ZmWhiteboardPermissionDialog.class).requireView();
        tap(permission.findViewById(R.id.llViewer));
        // Laying the list out again and tapping row 1 rebinds its holder, so its permission text
        // shows the role just chosen.
        tapRow(list, 1, 0);
        assertEquals(activity.getString(R.string.zm_whiteboard_role_viewer),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvUserPermission)).getText().toString());
        // The same user, index 1 in the manager's user list, must now hold role value 4, the value
        // the next test expects for an invitee with no role.
        assertEquals(4, ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr().getDCSUserAll(false).get(1).getRole());
    }

    @Test
    public void aUserInvitedWithNoRoleJoinsAsAViewer() {
        openWhiteboard(ZmFoldableConfActivityTest.joinAndOpenMeetingScreen(), "");
        AnnoUIControllerMgr controller = ZmAnnotationMgr.getInstance().getAnnoUIControllerMgr();
        // The invited user is built with only an id and a name; no role is set on it.
        controller.asyncRequestSharing(Collections.singletonList(
                AnnotationProtos.CloudWBUser.newBuilder().setId("7").setName("Ana Ruiz").build()));
        List<AnnotationProtos.AnnoUserInfo> users = controller.getDCSUserAll(false);
        // The invitee is appended, so the last user in the list is the one just invited.
        assertEquals(4, users.get(users.size() - 1).getRole());
    }

    @Test
    public void aWhiteboardThatFailsToOpenShowsTheFailDialog() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // A non-empty id makes the opening fail, so the panel stays GONE and the fail dialog is
        // found by its tag.
        View panel = openWhiteboard(activity, "wb-borrada");

        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(ZmOpenWhiteboardFailDialog.TAG_NAME));
    }
}
