/*
 * Lets scheduling code notify the tablet home, which reacts by refreshing the toolbar it inherits.
 */
package com.belrozo.videobox.fragment.tablet.home;

import androidx.annotation.Nullable;

import com.belrozo.videobox.view.ScheduledMeetingItem;

/** The tablet home as the schedule dialogs find it: told when a meeting was scheduled from it. */
public class TabletHomeFragment extends HomeFragment {

    /** A meeting was scheduled: the toolbar and its transfer list are brought up to date. */
    public void onMeetingScheduled(@Nullable ScheduledMeetingItem item) {
        // The item is never read: any scheduled meeting, or a null item, triggers the same full
        // refresh.
        refreshToolbar();
    }
}
