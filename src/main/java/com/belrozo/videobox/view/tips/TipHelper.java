package com.belrozo.videobox.view.tips;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * The meeting's tips (small pop-ups over the meeting screen), kept as dialog fragments whose tag
 * starts with TAG_PREFIX. dismiss closes the open ones and says whether there was one.
 */
public class TipHelper {
    public static final String TAG_PREFIX = "ZmTip:";

    public static boolean dismiss(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return false;
        }
        boolean dismissed = false;
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment.getTag();
            if (fragment instanceof DialogFragment && tag != null && tag.startsWith(TAG_PREFIX)) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
                dismissed = true;
            }
        }
        return dismissed;
    }
}
