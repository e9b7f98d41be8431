/*
 * Holds one PromoteOrDowngradeItem and writes it into, and reads it back from, a saved-state
 * bundle, so the item outlives the fragment's re-creation.
 */
package com.belrozo.videobox.fragment.meeting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.meeting.PromoteOrDowngradeItem;

/**
 * What a meeting fragment (the one given) keeps across its re-creation: the promote-or-downgrade item it was last given.
 */
public class MeetingFragmentDelegate {
    private static final String KEY_ITEM = "meeting_fragment_promote_or_downgrade_item";
    private PromoteOrDowngradeItem item;

    public MeetingFragmentDelegate(Fragment fragment) {
    }

    public void updateItem(PromoteOrDowngradeItem item, boolean refresh) {
        this.item = item;
    }

    public void saveState(Bundle outState) {
        // With no item, nothing is written, and a later restore keeps whatever item the delegate
        // already holds.
        if (item != null) {
            outState.putSerializable(KEY_ITEM, item);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // The instanceof check handles both an absent key and a value of another type; in either
        // case the current item is kept.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_ITEM) instanceof PromoteOrDowngradeItem) {
            item = (PromoteOrDowngradeItem) savedInstanceState.getSerializable(KEY_ITEM);
        }
    }
}
