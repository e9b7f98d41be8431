/*
 * Dismisses every BaseBottomSheetFragment the given FragmentManager holds, and does nothing for a
 * null manager.
 */
package com.belrozo.videobox.conference.ui.bottomsheet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.BaseBottomSheetFragment;

/**
 * Closes the meeting screen's bottom sheets.
 */
public class ConfBottomSheetHelper {
    public static void dismiss(FragmentManager fragmentManager) {
        // After the state is saved, a dismiss would commit a transaction that can throw, so
        // nothing is dismissed then.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            return;
        }
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BaseBottomSheetFragment) {
                ((BaseBottomSheetFragment) fragment).dismiss();
            }
        }
    }
}
