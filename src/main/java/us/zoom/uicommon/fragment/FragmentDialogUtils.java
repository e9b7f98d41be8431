/*
 * Static helpers that check whether a dialog may go up under a tag and dismiss the one shown
 * there.
 */
package us.zoom.uicommon.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Showing and closing dialog fragments by tag. */
public class FragmentDialogUtils {
    /**
     * Private so the class is used only through its static methods.
     */
    private FragmentDialogUtils() {
    }

    /** A dialog under the tag may be shown: the manager can take it and none is shown already. */
    public static boolean shouldShow(@Nullable FragmentManager fragmentManager, String tag, @Nullable Bundle args) {
        // The arguments play no part; any fragment under the tag blocks a new one and is never
        // dismissed, unlike BaseDialogFragment.shouldShow.
        return fragmentManager != null && !fragmentManager.isStateSaved() && fragmentManager.findFragmentByTag(tag) == null;
    }

    /** Closes the dialog shown under the tag; false when there is none. */
    public static boolean dismiss(@Nullable FragmentManager fragmentManager, String tag) {
        // A null manager, no fragment, or a non-dialog fragment under the tag all give false.
        Fragment fragment = fragmentManager == null ? null : fragmentManager.findFragmentByTag(tag);
        if (!(fragment instanceof DialogFragment)) {
            return false;
        }
        ((DialogFragment) fragment).dismissAllowingStateLoss();
        return true;
    }
}
