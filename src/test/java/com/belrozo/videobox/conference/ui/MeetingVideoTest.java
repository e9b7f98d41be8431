/*
 * Drives the meeting's video features end to end on the meeting screen: the paged gallery and its
 * reorder dialog, far-end camera control and remote control of a shared screen. Each test joins
 * through the shared helper, triggers an engine event or a touch, drains the main looper and then
 * reads back either the views or the commands the engine recorded. Gallery contents are read from
 * what the renderer reports as drawn for each unit, not from the views' text. The `@After` method
 * leaves the meeting after every test.
 */
package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoGalleryView;
import com.belrozo.videobox.conference.model.render.GLTextureView;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.ui.dialog.ReorderGalleryFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.proguard.BOHelper;
import us.zoom.proguard.UserRenderingUnit;
import us.zoom.proguard.VideoRenderUnitHandler;
import us.zoom.videomeetings.R;

/** The meeting's video jobs, in a meeting joined from the gym app with the other users the engine has. */
@RunWith(RobolectricTestRunner.class)
public class MeetingVideoTest {

    /**
     * The meeting is left after every test, including failed ones, so each test joins a fresh
     * meeting.
     */
    @After
    public void leaveMeeting() {
        ZmFoldableConfActivityTest.leaveMeeting();
    }

    /**
     * The meeting screen's gallery pages its users four to a page (the strength circuit's six users: four, then two
     * on the second page), each a tile with the user's name drawn by the renderer, in gallery order; reordering the
     * gallery changes the order shown.
     */
    @Test
    public void theGalleryPagesShowEveryUserInGalleryOrderAndFollowTheReorder() {
        // These join arguments select the meeting that holds six users, which is what produces two
        // gallery pages.
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85077701234", "fuerza1");
        int confInstType = ConfInstManager.getInstance().getConfInst().getConfinstType();
        ViewPager pager = activity.findViewById(R.id.galleryViewPager);
        ZmUserVideoGalleryView gallery = firstPage(activity);
        // Six users at four per page give two pages: four on the first and two on the second.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(Arrays.asList("Socio", "Carlos Gil", "Marta Ruiz", "Elena Sanz"), tiles(gallery));
        // a 2x2 page on the portrait view: the second tile beside the first, the third below it
        GLViewArea first = gallery.getUnits().get(0).getRenderUnitArea();
        // When tile 1 has the same top as tile 0, the two sit side by side; when tile 2 has the
        // same left as tile 0, it sits below. Together these confirm a 2x2 grid.
        assertEquals(first.getTop(), gallery.getUnits().get(1).getRenderUnitArea().getTop());
        assertEquals(first.getLeft(), gallery.getUnits().get(2).getRenderUnitArea().getLeft());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps both pages as children, so child 1 is the second page once it has been
        // made current and the looper drained.
        assertEquals(Arrays.asList("Pablo Vega", "Lucía Martín"), tiles(pager.getChildAt(1).findViewById(R.id.galleryView)));
        // The first page is made current again so that the `gallery` view checked after the
        // reorder is the page on screen.
        pager.setCurrentItem(0);

        // the drag that the reorder grid's touch helper hands to its callback: Elena (4th) onto Carlos (2nd)
        RecyclerView list = showReorder(activity, confInstType);
        // The drag is sent straight to the helper's callback, found through its private fields,
        // instead of being built from touch events. If `itemTouchHelper` or
        // `ItemTouchHelper.mCallback` is renamed, this block fails.
        try {
            Field helperField = ReorderGalleryFragment.class.getDeclaredField("itemTouchHelper");
            helperField.setAccessible(true);
            Field callbackField = ItemTouchHelper.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            ((ItemTouchHelper.Callback) callbackField.get(helperField.get(activity.getSupportFragmentManager()
                    .findFragmentByTag("ZmReorderGalleryFragment")))).onMove(list,
                    list.findViewHolderForAdapterPosition(3), list.findViewHolderForAdapterPosition(1));
        } catch (ReflectiveOperationException e) {
            // A reflection failure is rethrown as an `AssertionError`, so it shows up as a test
            // failure rather than an error the test method would have to declare.
            throw new AssertionError(e);
        }
        // The new order is applied to the gallery only after the dialog is dismissed and the
        // looper drained; the check waits until then.
        ReorderGalleryFragment.dismissByTag(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // Moving position 3 onto position 1 shifts positions 1 and 2 down by one, so the fourth
        // user becomes second and the first tile stays put.
        assertEquals(Arrays.asList("Socio", "Elena Sanz", "Carlos Gil", "Marta Ruiz"), tiles(gallery));
    }

    /** The gallery shows a breakout room's users, laid out as a meeting of two, and to an attendee no one backstage. */
    @Test
    public void theGalleryShowsTheRoomsUsersAndNoneBackstage() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        // Joining the breakout room changes the user set that the same gallery view draws after
        // the next drain.
        assertTrue(BOHelper.joinBO("bo-1"));
        ZmUserVideoGalleryView gallery = firstPage(activity);
        assertEquals(Arrays.asList("Socio", "Carlos Gil"), tiles(gallery));
        // Equal left edges for the two tiles mean they are stacked one above the other, which is
        // the two-user layout.
        assertEquals(gallery.getUnits().get(0).getRenderUnitArea().getLeft(), gallery.getUnits().get(1).getRenderUnitArea().getLeft());
        ZmFoldableConfActivityTest.leaveMeeting();

        // A second meeting is joined with an empty second argument as an attendee; the expected
        // list shows that a backstage user is left out.
        activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen("85055501234", "");
        assertEquals(Arrays.asList("Socio", "Marta Ruiz", "Iván Prieto"), tiles(firstPage(activity)));
    }

    /**
     * The looper is drained first so that the pager has created and laid out its first page before
     * it is read.
     */
    private static ZmUserVideoGalleryView firstPage(ZmFoldableConfActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewPager) activity.findViewById(R.id.galleryViewPager)).getChildAt(0).findViewById(R.id.galleryView);
    }

    /** The names on the tiles the renderer draws for the units of a gallery page, in slot order. */
    private static List<String> tiles(ZmUserVideoGalleryView gallery) {
        // Units with nothing drawn are skipped, so the list holds only the tiles actually
        // rendered, in unit order, and an empty slot adds no name.
        List<String> names = new ArrayList<>();
        for (UserRenderingUnit unit : gallery.getUnits()) {
            VideoRenderUnitHandler.Shown shown = VideoRenderUnitHandler.getShown(unit.getRenderInfo());
            if (shown != null) {
                names.add(GLTextureView.getTileName(shown.confInstType, shown.userId));
            }
        }
        return names;
    }

    /**
     * Another user gives me control of their camera: the meeting screen shows the far-end camera panel over its main
     * content, and the panel's zoom button and direction pad send their moves to the engine for that user.
     */
    @Test
    public void farEndCameraControlSendsItsMovesForTheUserWhoGaveControl() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        VideoSessionMgr engine = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        // User 3 handing over control is simulated directly on the engine object; the panel
        // appears only after the looper is drained.
        engine.onFeccControlGiven(3); // Carlos Gil gives me control of his camera
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup panel = activity.findViewById(R.id.dynamicFecc);
        assertTrue(panel.isShown());
        View zoomIn = panel.findViewById(R.id.btnZoomIn);
        // Each press is a `DOWN` followed by an `UP` 100 ms later, with down time 0. The later
        // event times keep the four events in order.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 10, 10, 0));
        View pad = panel.findViewById(R.id.pieView);
        int[] padAt = new int[2];
        pad.getLocationInWindow(padAt);
        // The pad's bottom edge, its window y position plus its height, must not go past the decor
        // view's height.
        assertTrue(padAt[1] + pad.getHeight() <= activity.getWindow().getDecorView().getHeight()); // the pad fits on screen
        // The touch lands 5 px inside the right edge at half height, which is inside the pad's
        // right-hand direction.
        float right = pad.getWidth() - 5f;
        float middle = pad.getHeight() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_DOWN, right, middle, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, right, middle, 0));

        List<String> sent = new ArrayList<>();
        // Each recorded command is rendered as `command`, `user` and `direction` bits, the last in
        // hex, so the expected strings can be compared as a single list.
        for (long[] cmd : engine.getFeccCmds()) {
            sent.add(cmd[0] + " " + cmd[1] + " " + Long.toHexString(cmd[2]));
        }
        // start and end of a zoom in (0x0C), then of a pan right (0xC0), all to user 3
        assertEquals(Arrays.asList("15 3 c", "17 3 c", "15 3 c0", "17 3 c0"), sent);

        // giving control back tells the engine (command 14) and the panel goes
        panel.findViewById(R.id.btnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 4 is the fifth command, the one sent after the four zoom and pan commands.
        long[] last = engine.getFeccCmds().get(4);
        assertEquals(Arrays.asList(14L, 3L), Arrays.asList(last[0], last[1]));
        // The panel has to be gone from the view tree; being merely hidden would not satisfy this
        // null check.
        assertNull(activity.findViewById(R.id.dynamicFecc));
    }

    /** A zoom touch that the screen cancels ends like a lift: the end is sent and the zoom does not go on. */
    @Test
    public void aCancelledZoomTouchEndsTheFarEndZoom() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        VideoSessionMgr engine = ConfInstManager.getInstance().getDefaultConfInst().getVideoObj();
        engine.onFeccControlGiven(3);
        shadowOf(Looper.getMainLooper()).idle();
        View zoomIn = activity.findViewById(R.id.dynamicFecc).findViewById(R.id.btnZoomIn);
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Advancing the clock two seconds gives any repeating zoom step time to fire. The exact
        // two-entry list below then proves that the cancel stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> sent = new ArrayList<>();
        for (long[] cmd : engine.getFeccCmds()) {
            sent.add(cmd[0] + " " + cmd[1] + " " + Long.toHexString(cmd[2]));
        }
        assertEquals(Arrays.asList("15 3 c", "17 3 c"), sent);
    }

    /**
     * Another user shares and gives me control of the shared screen: only then does the meeting screen show the
     * remote-control panel, its control button opens the keyboard side, and what I type reaches the engine for the
     * sharer's screen; when the share ends the panel goes.
     */
    @Test
    public void remoteControlShowsWhileTheSharerGivesControlAndSendsWhatIType() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        ShareSessionMgr share = ConfInstManager.getInstance().getConfInst().getShareObj();
        try {
            share.onUserStartedShare(2); // Marta Ruiz shares her screen
            shadowOf(Looper.getMainLooper()).idle();
            // A share by itself does not bring up the panel; the helper `shown` accepts a panel
            // that was never inflated (null).
            assertFalse(shown(activity.findViewById(R.id.dynamicRcfloat)));
            // Control is given to my own node id, which is the condition under which the panel
            // appears.
            share.giveRemoteControl(ConfInstManager.getInstance().getConfInst().getMyself().getNodeId());
            shadowOf(Looper.getMainLooper()).idle();

            ViewGroup panel = activity.findViewById(R.id.dynamicRcfloat);
            assertTrue(panel.isShown());
            panel.findViewById(R.id.rc_control).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            EditText keys = panel.findViewById(R.id.rc_hidden_edit);
            assertEquals(View.VISIBLE, keys.getVisibility());
            // Appending to the hidden edit text is enough for the engine to receive the input; no
            // key events are dispatched.
            keys.append("hola\n");
            assertEquals("hola\n", share.getRemoteControlInput());

            share.onUserStoppedShare(2);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shown(activity.findViewById(R.id.dynamicRcfloat)));
        } finally {
            // The share is stopped again and the share UI event singleton is reset, so its state
            // does not carry into the next test.
            share.onUserStoppedShare(2);
            ShareUiEventMgr.resetInstance();
        }
    }

    /**
     * True only when the view exists and is shown; a missing view counts as not shown.
     */
    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    private static RecyclerView showReorder(ZmFoldableConfActivity activity, int confInstType) {
        ReorderGalleryFragment.showForActivity(activity, confInstType);
        shadowOf(Looper.getMainLooper()).idle();
        ReorderGalleryFragment dialog = (ReorderGalleryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ZmReorderGalleryFragment");
        RecyclerView list = dialog.requireView().findViewById(R.id.recyclerView);
        // The list needs an explicit measure and layout here; without one,
        // `findViewHolderForAdapterPosition` finds no holders for the drag.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
