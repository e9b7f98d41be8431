/*
 * Opens the tablet chat dialogs for a group's members, for creating a group and for chat info on a
 * bare activity, and reads what their fragments show. Each test first signs in, so the messenger
 * holds the data file's groups and contacts, and signs out afterwards. Dialogs are launched
 * through their static helpers and then found by fragment tag once the main looper has run the
 * pending transactions. Creating a group reports the new group as a fragment result under
 * "tablet_chats_fragment_route", and its groupId is then used to open that group's chat info.
 */
package com.belrozo.videobox.fragment.tablet.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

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

/** The tablet chat dialogs of a group: its info, its members list, and creating one. */
@RunWith(RobolectricTestRunner.class)
public class ChatGroupDialogsTest {
    /**
     * Both fields are rebuilt before every test, so no fragment carries over between tests.
     */
    private ZMActivity activity;
    private FragmentManager manager;

    @Before
    public void signIn() {
        VideoBoxApplication.initialize(RuntimeEnvironment.getApplication(), false, 0);
        PTApp.getInstance().autoSignin();
        activity = Robolectric.buildActivity(ZMActivity.class).setup().get();
        manager = activity.getSupportFragmentManager();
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

    /**
     * Every child of the panel is cast to TextView, so any other child would throw
     * ClassCastException.
     */
    private static List<String> lines(LinearLayout panel) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            lines.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void aGroupsMembersListShowsItsMembers() {
        // Only the group ID is given, and the remaining arguments are zero or null.
        SessionMembersListDialog.launch(manager, "grp-pilates", 0, null, 0, null);
        ListView list = shown("MMSessionMembersListFragment").findViewById(R.id.membersListView);
        List<Object> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(list.getAdapter().getItem(i));
        }
        // The member names must come back in exactly this order.
        assertEquals(List.of("Ana López", "Marta Ruiz", "Carlos Gil"), names);
    }

    @Test
    public void aGroupMadeWithChosenContactsIsListedWithThem() {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        int groupsBefore = messenger.getGroupCount();
        // A one-slot array lets the lambda store the result, because a lambda cannot assign a
        // local variable.
        Bundle[] routed = new Bundle[1];
        // The listener is registered before the create dialog opens, so the result posted on
        // creation is not missed, and it is tied to the activity's lifecycle.
        manager.setFragmentResultListener("tablet_chats_fragment_route", activity, (key, result) -> routed[0] = result);
        CreateGroupDialog.launchWithArguments(manager, null, 0, new Bundle());
        View view = shown("MMCreateGroupFragment");
        ((EditText) view.findViewById(R.id.edtGroupName)).setText("Spinning viernes");
        LinearLayout contacts = view.findViewById(R.id.panelContacts);
        for (int i = 0; i < contacts.getChildCount(); i++) {
            CheckBox box = (CheckBox) contacts.getChildAt(i);
            // Every box is set, not only the two wanted ones, so any box checked by default is
            // cleared.
            box.setChecked(box.getText().equals("Elena Sanz") || box.getText().equals("Pablo Vega"));
        }
        view.findViewById(R.id.btnCreate).performClick();
        ShadowLooper.idleMainLooper();

        // The create fragment being gone shows that the dialog closed itself after creating the
        // group.
        assertNull(manager.findFragmentByTag("MMCreateGroupFragment"));
        assertEquals(groupsBefore + 1, messenger.getGroupCount());
        // The group is looked up by the ID delivered through the route result, which also shows
        // that the result was sent.
        ZoomGroup group = messenger.getGroupById(routed[0].getString("groupId"));
        ChatInfoDialog.showChatInfoForGroup(manager, group.getGroupID(), 0, null);
        View info = shown("MMChatInfoFragment");
        assertEquals("Spinning viernes", ((TextView) info.findViewById(R.id.txtChatName)).getText().toString());
        // The count is three although two contacts were ticked, and the member panel lists a third
        // name along with them.
        assertEquals("3 members", ((TextView) info.findViewById(R.id.txtMembersCount)).getText().toString());
        assertEquals(List.of("Ana López", "Elena Sanz", "Pablo Vega"), lines(info.findViewById(R.id.panelMembers)));
    }
}
