package com.belrozo.videobox.conference.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar;
import com.belrozo.videobox.conference.ui.dialog.DashboardSharePreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.videomeetings.R;

/** The cloud whiteboard of a meeting joined from the gym app. */
@RunWith(RobolectricTestRunner.class)
public class CloudWhiteboardTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a new whiteboard from the whiteboard preview sheet; returns the whiteboard panel of the meeting screen. */
    static View openWhiteboard(ZmFoldableConfActivity activity, String docId) {
        DashboardSharePreviewFragment.show(activity.getSupportFragmentManager(), docId, "Clase de pilates");
        idle();
        Fragment preview = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardSharePreviewFragment) {
                preview = fragment;
            }
        }
        assertNotNull(preview);
        assertTrue(preview.requireView().findViewById(R.id.btnOpen).performClick());
        idle();
        return activity.findViewById(R.id.panelCloudDocument);
    }

    @Test
    public void openingTheWhiteboardShowsItsToolbarTopbarAndPages() {
        ZmFoldableConfActivity activity = ZmFoldableConfActivityTest.joinAndOpenMeetingScreen();
        View panel = openWhiteboard(activity, "");

        assertEquals(View.VISIBLE, panel.getVisibility());
        ZmCloudWhiteBoardToolbar toolbar = panel.findViewById(R.id.whiteboardToolbar);
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.whiteboardTopbar).getVisibility());
        // the pages button tells the current page of the whiteboard's one page
        assertEquals(activity.getString(R.string.zm_whiteboard_accessibility_tips_current_page_289013, 1, 1),
                toolbar.findViewById(R.id.pagesBtn).getContentDescription());
    }
}
