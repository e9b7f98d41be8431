/*
 * Searches a fragment manager's current fragments for the tablet home screen.
 */
package com.belrozo.videobox.fragment;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.tablet.home.TabletHomeFragment;

/** Finds the tablet screens' fragments in a fragment manager. */
public final class TabletFragmentUtils {
    private TabletFragmentUtils() {
    }

    /** The tablet home among the manager's fragments, or null. */
    @Nullable
    public static TabletHomeFragment findTabletHomeFragment(@Nullable FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        // Only the manager's own fragments are searched, not their child fragments, and the first
        // match in the manager's order wins.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof TabletHomeFragment) {
                return (TabletHomeFragment) fragment;
            }
        }
        return null;
    }
}
