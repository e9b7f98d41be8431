/*
 * Sorts conference user items with UserItemComparator after marking one node as myself. The
 * expected order is myself first, then the others by name ignoring case, and last the item whose
 * user was never added to the meeting's list. Teardown removes the added users and disconnects the
 * status so other tests start clean.
 */
package com.belrozo.videobox.plist.comparetor;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import us.zoom.proguard.ConfUserItem;
import us.zoom.proguard.PListItem;

/** Participants list: I come first, then the others by name, and rows of users gone from the meeting last. */
@RunWith(RobolectricTestRunner.class)
public class UserItemComparatorTest {

    private final CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
    /**
     * Status of conference instance 1, shared with the engine and reset in teardown.
     */
    private final CmmConfStatus status = (CmmConfStatus) ConfInstManager.getInstance().getConfStatus(1);

    private ConfUserItem join(long nodeId, String name) {
        CmmUser user = new CmmUser(nodeId);
        user.setScreenName(name);
        users.addUser(user);
        return new ConfUserItem(user);
    }

    @After
    public void tearDown() {
        for (long id : new long[] {101, 102, 103}) {
            users.removeUser(id);
        }
        status.setConfConnected(false, 0);
    }

    @Test
    public void myselfFirstThenByNameAndLeftUsersLast() {
        // Connects the conference with node 102 as myself, so its item sorts first despite its
        // name.
        status.setConfConnected(true, 102);
        // Never added to the user list, so its item counts as a user gone from the meeting and
        // sorts last despite its name.
        CmmUser gone = new CmmUser(109);
        gone.setScreenName("Bob");
        List<PListItem> items = new ArrayList<>(Arrays.asList(
            new ConfUserItem(gone), join(101, "Zoe"), join(102, "Yann"), join(103, "ana")));

        Collections.sort(items, new UserItemComparator(Locale.ENGLISH));

        List<String> names = new ArrayList<>();
        for (PListItem item : items) {
            names.add(item.getScreenName());
        }
        // Traced: 102 first; then 103 before 101, because "ana" precedes "Zoe" when case is
        // ignored; then 109.
        assertEquals(Arrays.asList("Yann", "ana", "Zoe", "Bob"), names);
    }
}
