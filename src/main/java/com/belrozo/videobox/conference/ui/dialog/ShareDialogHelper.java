/*
 * Walks the fragment manager's current fragments and dismisses each dialog fragment whose class is
 * under the app's package and whose name ends in ShareDialog.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Closes the meeting's share dialogs (the meeting SDK's dialog fragments whose name ends in ShareDialog), for
 * when something else takes the screen.
 */
public class ShareDialogHelper {
    private static final String SDK_PACKAGE = "com.belrozo.videobox.";

    public static void dismissAll(@NonNull FragmentManager fragmentManager) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            String name = fragment.getClass().getName();
            // Both name checks are needed: the package prefix leaves out dialogs from other
            // libraries that have the same ending.
            if (fragment instanceof DialogFragment && name.startsWith(SDK_PACKAGE) && name.endsWith("ShareDialog")) {
                ((DialogFragment) fragment).dismiss();
            }
        }
    }
}
