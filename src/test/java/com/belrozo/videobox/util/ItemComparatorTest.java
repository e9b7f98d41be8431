/*
 * Builds participant rows, links a child row to its parent with fillUserItems, then sorts them
 * with ItemComparator. The expected order follows the third constructor argument before the name,
 * and it places the child row directly under its parent.
 */
package com.belrozo.videobox.util;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.view.ParticipantItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Participants list: rows sort by their group, and a companion row sits right under its user. */
@RunWith(RobolectricTestRunner.class)
public class ItemComparatorTest {

    /**
     * Reduces the rows to their names so that the order can be compared as one list.
     */
    private static List<String> names(List<ParticipantItem> items) {
        List<String> names = new ArrayList<>();
        for (ParticipantItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void groupsFirstThenEachChildRowRightAfterItsParent() {
        // Ana has 1 and the others 0, so Ana sorts last although her name would come first.
        ParticipantItem ana = new ParticipantItem(5, "Ana", 1);
        ParticipantItem bea = new ParticipantItem(3, "Bea", 0);
        ParticipantItem beaRoom = new ParticipantItem(7, "Bea's room", 0);
        // Makes this row the child of user id 3, the Bea row.
        beaRoom.setParentUserId(3);
        ArrayList<ParticipantItem> items = new ArrayList<>(Arrays.asList(ana, beaRoom, bea));

        // Runs before the sort. Afterwards the child's extend item holds its own id 7 and its
        // parent's id 3.
        ItemComparator.fillUserItems(items);
        Collections.sort(items, new ItemComparator(Locale.ENGLISH));

        assertEquals(Arrays.asList("Bea", "Bea's room", "Ana"), names(items));
        assertEquals(7, beaRoom.getExtendItem().getUserId());
        assertEquals(3, beaRoom.getExtendItem().getParentUserId());
    }
}
