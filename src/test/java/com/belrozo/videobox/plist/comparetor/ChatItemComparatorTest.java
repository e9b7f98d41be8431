/*
 * Adds users to the default conference's shared user list, wraps them as chat items and sorts them
 * with ChatItemComparator. The expected order puts users who may talk first, by name ignoring
 * case, and the user who can't talk last. Teardown removes the added node ids so the shared list
 * doesn't leak into other tests.
 */
package com.belrozo.videobox.plist.comparetor;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.item.ChatUserItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.zoom.proguard.PListItem;

/** In-meeting chat: users who may talk (with audio) come first by name, ignoring case; the others last. */
@RunWith(RobolectricTestRunner.class)
public class ChatItemComparatorTest {

    /**
     * Comes from the engine's singleton, so it outlives the test.
     */
    private final CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();

    /**
     * Registers the user in the shared list before wrapping it, and sets whether a view-only user
     * may talk.
     */
    private ChatUserItem join(long nodeId, String name, boolean canTalk) {
        CmmUser user = new CmmUser(nodeId);
        user.setScreenName(name);
        user.setViewOnlyUserCanTalk(canTalk);
        users.addUser(user);
        return new ChatUserItem(user);
    }

    @After
    public void tearDown() {
        for (long id : new long[] {201, 202, 203, 204}) {
            users.removeUser(id);
        }
    }

    @Test
    public void talkersByNameIgnoringCaseThenTheOthers() {
        List<PListItem> items = new ArrayList<>(Arrays.asList(
            join(201, "zoe", true), join(202, "Bob", false), join(203, "bea", true), join(204, "Ana", true)));

        // A fixed locale keeps the name collation independent of the device.
        Collections.sort(items, new ChatItemComparator(Locale.ENGLISH));

        List<Long> order = new ArrayList<>();
        for (PListItem item : items) {
            // The user who can't talk reports audio type 2 and is recorded as -1, so the assertion
            // checks its place by that type. For example 204, 203 and 201 sort by name ignoring
            // case, and 202 follows as -1.
            order.add(((ChatUserItem) item).getAudioType() == 2L ? -1L : item.getNodeId());
        }
        assertEquals(Arrays.asList(204L, 203L, 201L, -1L), order);
    }
}
