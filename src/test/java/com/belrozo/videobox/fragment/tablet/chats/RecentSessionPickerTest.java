/*
 * Signs in before each test and drives the picker on a built activity's fragment manager, then
 * reads the result back from the signed-in messenger. Each test fills a
 * SelectRecentSessionParameter for one mode, either adding to a group or creating a folder, and
 * hands it to pickThirdContact. That helper opens the dialog, taps the third row and confirms. The
 * assertions then query the group's members or the folder list. signIn must run first because
 * manager comes from the activity built there, and signOut logs out after each test so the state
 * does not carry over.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomPersonalFolderMgr;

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

/** The recent-session picker adds the contacts chosen in it to a group, or makes a personal folder of them. */
@RunWith(RobolectricTestRunner.class)
public class RecentSessionPickerTest {
    /**
     * Fragment manager of the activity built in signIn; every dialog in these tests is shown and
     * looked up through it.
     */
    private FragmentManager manager;

    @Before
    public void signIn() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // commit the dialog at once.
        manager = Robolectric.buildActivity(ZMActivity.class).setup().get().getSupportFragmentManager();
    }

    @After
    public void signOut() {
        PTApp.getInstance().logout(0, false);
    }

    @Test
    public void theContactsChosenInThePickerAreAddedToTheGroup() {
        MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter parameter =
                new MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter();
        parameter.isGroup = true;
        parameter.groupId = "grp-pilates";
        pickThirdContact(parameter);

        List<String> members = new ArrayList<>();
        // Display names are collected in the group's member order, so the assertion checks both
        // membership and order, with the picked contact expected last after the members already
        // there.
        for (ZoomBuddy member : PTApp.getInstance().getZoomMessenger().getGroupById("grp-pilates").getMembers()) {
            members.add(BuddyNameUtil.getBuddyDisplayName(member, null));
        }
        assertEquals(List.of("Ana López", "Marta Ruiz", "Carlos Gil", "Elena Sanz"), members);
    }

    @Test
    public void theContactsChosenForANewFolderMakeMyPersonalFolder() {
        MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter parameter =
                new MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter();
        parameter.isCreateFolder = true;
        parameter.createFolderName = "Amigos";
        pickThirdContact(parameter);

        ZoomPersonalFolderMgr folders = PTApp.getInstance().getZoomMessenger().getZoomPersonalFolderMgr();
        // Only the first folder is read, so the new folder must sit at index 0; its member count
        // of 1 matches the single row picked.
        IMProtos.PersonalFolderInfo folder = folders.getFolderList().getFolderInfos(0);
        assertEquals("Amigos", folder.getName());
        assertEquals(1, folders.getFolderMembers(folder.getFolderId()).getFoldersCount());
    }

    /** Opens the picker as the chats open it and chooses its third row, Elena Sanz. */
    private void pickThirdContact(MMSelectRecentSessionAndBuddyFragment.SelectRecentSessionParameter parameter) {
        // Set on every parameter before the picker is shown; both tests then read the outcome from
        // the messenger rather than from any returned data.
        parameter.isNotReturnSelectedData = true;
        SelectRecentSessionAndBuddyDialogFragment.showSelectRecentSessionAndBuddy(manager, null,
                new MMSelectRecentSessionAndBuddyFragment.RecentSessionBuilder(null).setParameter(parameter).setMax(10));
        // Drains the main looper so the queued dialog transaction and the list's population run
        // before the fragment is looked up by tag.
        ShadowLooper.idleMainLooper();
        View view = manager.findFragmentByTag("MMSelectRecentSessionAndBuddyFragment").getView();
        ListView list = view.findViewById(R.id.sessionsListView);
        // Checks the adapter item at position 2 before clicking, so a changed row order fails here
        // rather than showing up later as a wrong member.
        assertEquals("Elena Sanz", list.getAdapter().getItem(2));
        // Position and id are both 2; no row view is passed.
        list.performItemClick(null, 2, 2);
        view.findViewById(R.id.btnOK).performClick();
        // A second idle lets the work queued by the OK click finish before the tests query the
        // group or folder.
        ShadowLooper.idleMainLooper();
    }
}
