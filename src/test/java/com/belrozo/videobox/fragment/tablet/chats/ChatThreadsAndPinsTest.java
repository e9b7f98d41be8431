/*
 * Checks the tablet thread, comment and pin-history dialogs against the messages in the data file
 * of the signed-in account. Dialogs open on a bare activity's fragment manager and are found by
 * tag once the main looper idles. Each list row is rendered through the adapter's getView and
 * turned into a string, so the tests compare exactly what a row shows. Anchors carry a session ID
 * and a message ID, and the thread tests pass a null message ID to open a session's whole thread
 * list.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** The tablet chat dialogs of a group's threads, a thread's comments and its pinned messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatThreadsAndPinsTest {
    private FragmentManager manager;

    @Before
    public void signIn() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        manager = Robolectric.buildActivity(ZMActivity.class).setup().get().getSupportFragmentManager();
    }

    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    /**
     * Idles the main looper first because the launch helpers commit asynchronously, and returns
     * null when no fragment has the tag.
     */
    private View shown(String tag) {
        ShadowLooper.idleMainLooper();
        Fragment fragment = manager.findFragmentByTag(tag);
        return fragment == null ? null : fragment.getView();
    }

    private static List<String> rows(View view) {
        ListView list = view.findViewById(R.id.listView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built without a recycled view. A row that is itself a TextView is read
            // as is, and any other row is read as its screen name and message joined by a newline,
            // so a row lacking those two views would throw.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : ((TextView) row.findViewById(R.id.txtScreenName)).getText() + "\n"
                    + ((TextView) row.findViewById(R.id.txtMessage)).getText());
        }
        return rows;
    }

    /**
     * Anchors default to the "grp-pilates" session.
     */
    private static MMContentMessageAnchorInfo anchor(String messageId) {
        return anchor("grp-pilates", messageId);
    }

    private static MMContentMessageAnchorInfo anchor(String sessionId, String messageId) {
        MMContentMessageAnchorInfo anchor = new MMContentMessageAnchorInfo();
        anchor.setSessionId(sessionId);
        anchor.setMsgGuid(messageId);
        return anchor;
    }

    @Test
    public void aGroupsThreadsListTheirCommentsAndAThreadShowsThem() {
        // An anchor with a null message ID opens the group's list of threads.
        ThreadsDialogFragment.showThreadDialog(manager, anchor(null), 0);
        View threads = shown("MMThreadsFragment");
        assertEquals(List.of("Marta Ruiz: horario-pilates.pdf\n0 comments", "Carlos Gil: postura-puente.png\n0 comments",
                "Marta Ruiz: El martes la clase empieza a las 19:30\n2 comments",
                "Carlos Gil: ¿Alguien trae esterilla de sobra?\n0 comments"), rows(threads));

        ListView list = threads.findViewById(R.id.listView);
        // Row 2 is the thread with two comments, and clicking it opens that thread's comments
        // fragment.
        list.performItemClick(null, 2, 2);
        View thread = shown("MMThreadCommentsFragment");
        assertEquals("Marta Ruiz: El martes la clase empieza a las 19:30",
                ((TextView) thread.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(List.of("Carlos Gil\nPerfecto, allí estaré", "Ana López\nYo llego a las 19:40"), rows(thread));

        // Opening the comments of msg-1 directly must give the same rows as reaching that thread
        // from the list.
        CommentsDialog.showComments(manager, anchor("msg-1"), null, 0);
        assertEquals(rows(thread), rows(shown("MMCommentsFragment")));
    }

    @Test
    public void aGroupsPinHistoryListsItsPinnedMessage() {
        PinHistoryDialog.showPinHistory(manager, "grp-pilates", true, null, 0);
        // The group's pin history must hold exactly one message.
        assertEquals(List.of("Marta Ruiz: El martes la clase empieza a las 19:30"), rows(shown("PinHistoryFragment")));
    }

    @Test
    public void aChatsMeetingsReadAsTheirSummaryInItsThreadsAndPins() {
        String marta = "marta.ruiz@chat.deportevivo.example";
        // A one-to-one chat is addressed by the contact's JID, used as its session ID.
        ThreadsDialogFragment.showThreadDialog(manager, anchor(marta, null), 0);
        List<String> threads = rows(shown("MMThreadsFragment"));
        Context context = RuntimeEnvironment.getApplication();
        // Meeting messages read as string resources, so the expected text follows the localized
        // resource rather than a literal.
        assertEquals("Marta Ruiz: " + context.getString(R.string.zm_msg_conffail_callover_confirm) + "\n0 comments",
                threads.get(1));
        assertEquals("Marta Ruiz: " + context.getString(R.string.zm_lbl_meeting2chat_assets_283901,
                "Puente, plancha y estiramientos") + "\n0 comments", threads.get(2));
        // Only the start of row 3 is checked, and the row text is passed as the failure message so
        // a mismatch shows what the row held.
        assertTrue(threads.get(3), threads.get(3).startsWith("Ana López: Yoga en directo, "));

        // Once msg-m3 is pinned, its pin-history row must read like its thread row without the
        // comment-count line.
        PTApp.getInstance().getZoomMessenger().getSessionById(marta).pinMessage("msg-m3"); // Marta pins it
        PinHistoryDialog.showPinHistory(manager, marta, false, null, 0);
        assertEquals(threads.get(3).replace("\n0 comments", ""), rows(shown("PinHistoryFragment")).get(0));
    }
}
