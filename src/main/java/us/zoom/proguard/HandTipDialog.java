/*
 * A dialog fragment looked up by its own class name used as the fragment tag. The static dismiss
 * closes the instance that is currently added, if there is one, and reports whether it found one.
 */
package us.zoom.proguard;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** The raise-hand tip over the meeting screen; a user's join closes the one that is open. */
public class HandTipDialog extends DialogFragment {

    public static boolean dismiss(FragmentManager fragmentManager) {
        // A tip shown under any other tag is not found here. A null manager is treated the same as
        // having no tip.
        Fragment tip = fragmentManager == null ? null : fragmentManager.findFragmentByTag(HandTipDialog.class.getName());
        // dismissAllowingStateLoss does not throw if the activity has already saved its state,
        // which plain dismiss would.
        if (tip instanceof HandTipDialog) {
            ((HandTipDialog) tip).dismissAllowingStateLoss();
            return true;
        }
        return false;
    }
}
