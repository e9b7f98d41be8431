/*
 * Drives a chat's files panel in a large-screen configuration under Robolectric. Each test signs
 * in, opens the panel through the dialog fragment's static helper, waits for rows that load off
 * the main thread, and then checks the rows, clicks, search results, sorting or sharing. Every
 * helper looks fragments up in the manager that signIn takes from a freshly built activity, so
 * signIn must run first. List checks go through waitFor because the rows appear asynchronously.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.view.ZMSearchBar;
import com.belrozo.videobox.view.mm.ShareFileHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/** A chat's files list on a tablet: the files the chat holds, and the search that finds one by name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw720dp")
public class SessionFilesTest {
    /**
     * Fragment manager of the activity built in signIn. openFiles, search and the sort test find
     * their fragments in it by tag, so it is replaced for every test.
     */
    private FragmentManager manager;

    @Before
    public void signIn() {
        // The application is set up first and then signed in. Only after that is the activity
        // built whose fragment manager the tests use.
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        manager = Robolectric.buildActivity(ZMActivity.class).setup().get().getSupportFragmentManager();
    }

    @After
    public void signOut() {
        // Logging out after each test means the next test's signIn starts from a signed-out state.
        PTApp.getInstance().logout(0, false);
    }

    /** Runs the main looper until the condition holds (the list loads on a background thread). */
    private static <T> T waitFor(Supplier<T> value, Predicate<T> done) throws InterruptedException {
        // Two hundred rounds of idling and a 20 ms sleep give the load about four seconds. If the
        // condition never holds, the last value is still returned, so the caller's assertion
        // reports what was actually shown instead of a timeout.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            T current = value.get();
            if (done.test(current)) {
                return current;
            }
            Thread.sleep(20);
        }
        return value.get();
    }

    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Measuring and laying out at a fixed 1000x4000 px makes the RecyclerView create its
        // children without a window. Without this, getChildCount stays at zero.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only TextView children are collected. In the sort test the month header and the file
            // rows are both read this way.
            if (list.getChildAt(i) instanceof TextView) {
                rows.add(((TextView) list.getChildAt(i)).getText().toString());
            }
        }
        return rows;
    }

    /**
     * The helper queues a fragment transaction. Idling the main looper lets it commit before the
     * lookup by tag.
     */
    private View openFiles(String sessionId) {
        SessionFilesDialogFragment.showSessionFiles(manager, sessionId, 0, null, 0);
        ShadowLooper.idleMainLooper();
        Fragment fragment = manager.findFragmentByTag("com.belrozo.videobox.view.mm.MMSessionFilesFragment");
        return fragment.getView();
    }

    @Test
    public void aChatsFilesListShowsItsFiles() throws InterruptedException {
        RecyclerView list = openFiles("grp-pilates").findViewById(R.id.rvItems);
        // Waits for at least the chat's two files before checking them.
        List<String> rows = waitFor(() -> rows(list), r -> r.size() >= 2);
        // Both file names contain ".p" (one ends in .pdf, the other in .png), so exactly two rows
        // match. Each row starts with the file name and includes the sender's name later in its
        // text.
        assertEquals(2, rows.stream().filter(r -> r.contains(".p")).count());
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("horario-pilates.pdf") && r.contains("Marta Ruiz")));
        assertTrue(rows.stream().anyMatch(r -> r.startsWith("postura-puente.png") && r.contains("Carlos Gil")));
    }

    @Test
    public void aFileInAnotherStorageOpensItsLinkThere() throws InterruptedException {
        RecyclerView list = openFiles("marta.ruiz@chat.deportevivo.example").findViewById(R.id.rvItems);
        // Both rows must be laid out so that child index 1, the file kept in another storage,
        // exists to be clicked. The click should start an activity whose data is that file's
        // external link.
        waitFor(() -> rows(list), r -> r.size() == 2);
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://archivos.deportevivo.example/marta/rutina-fuerza.xlsx", opened.getDataString());
    }

    private ListView search(String sessionId, String words) throws InterruptedException {
        // Clicking the panel's search field opens a separate search tab fragment. The query is
        // typed into that fragment's own search bar.
        openFiles(sessionId).findViewById(R.id.edtSearch).performClick();
        ShadowLooper.idleMainLooper();
        View search = manager.findFragmentByTag("IMSearchTabFragment").getView();
        ((ZMSearchBar) search.findViewById(R.id.edtSearch)).setText(words);
        ListView results = search.findViewById(R.id.searchResultListView);
        // The count is 0 while the adapter is still null, so the wait lasts until at least one
        // result arrives.
        waitFor(() -> results.getAdapter() == null ? 0 : results.getAdapter().getCount(), n -> n > 0);
        return results;
    }

    @Test
    public void theSearchFindsAFileByName() throws InterruptedException {
        ListView results = search("grp-pilates", "PUENTE");
        // The upper-case query is expected to match the lower-case file name, and only one of the
        // chat's two files.
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("postura-puente.png", results.getAdapter().getItem(0));
    }

    @Test
    public void aFileInAnotherStorageFoundBySearchOpensItsLink() throws InterruptedException {
        // performItemClick with a null view clicks position 0, the only result, through the list's
        // item click path.
        search("marta.ruiz@chat.deportevivo.example", "rutina").performItemClick(null, 0, 0);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://archivos.deportevivo.example/marta/rutina-fuerza.xlsx", opened.getDataString());
    }

    /**
     * Depth-first search that returns the first RecyclerView in the tree, or null if there is
     * none. The sort sheet's menu lives in its dialog's own window, outside the fragment's view
     * tree.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void sortingByMostRecentlyAddedGroupsTheFilesByMonthNewestFirst() throws InterruptedException {
        View files = openFiles("grp-pilates");
        RecyclerView list = files.findViewById(R.id.rvItems);
        waitFor(() -> rows(list), r -> r.size() >= 2);
        files.findViewById(R.id.sort_by_button).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet =
                (DialogFragment) manager.findFragmentByTag("MMBottomMenuDialog");
        RecyclerView menu = findList(sheet.getDialog().getWindow().getDecorView());
        String recent = menu.getContext().getString(R.string.zm_search_sort_by_most_recently_added_212554);
        // Called only for its measure and layout pass, so the menu's children exist. The returned
        // list is ignored.
        rows(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.menu_text);
            // endsWith rather than equals, so a label with other text before the option's name
            // still matches.
            if (label.getText().toString().endsWith(recent)) {
                menu.getChildAt(i).performClick();
            }
        }
        // After the re-sort the list holds three rows: a month header first, then the two files.
        List<String> rows = waitFor(() -> rows(list), r -> r.size() == 3 && r.get(0).equals("2025-12"));
        assertEquals("2025-12", rows.get(0));
        assertTrue(rows.get(1).startsWith("postura-puente.png"));
        assertTrue(rows.get(2).startsWith("horario-pilates.pdf"));
        // The sort button's label changes to the option that was chosen.
        assertEquals(recent, ((TextView) files.findViewById(R.id.sort_by_button)).getText().toString());
    }

    @Test
    public void aFileSharedWithANotePostsTheNoteInTheChosenChat() {
        String marta = "marta.ruiz@chat.deportevivo.example";
        // Shares one file with a note into a single target chat, naming the source chat. The
        // target session's messages are then searched for a message whose body is the note.
        ShareFileHelper.shareFiles(manager, Collections.singletonList(marta), "file-1", "Mira el horario",
                "grp-pilates", null, null, 0);
        List<ZoomMessage> messages = PTApp.getInstance().getZoomMessenger().getSessionById(marta).getMessages();
        assertTrue(messages.stream().anyMatch(m -> "Mira el horario".contentEquals(m.getBody())));
    }
}
