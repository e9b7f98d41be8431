/*
 * Forwards closing of the screen's tip to TipHelper.dismiss with the same fragment manager and
 * adds nothing of its own.
 */
package com.belrozo.videobox.conference.ui.tip;

import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.view.tips.TipHelper;

/** The meeting screen's tip (see {@link TipHelper}), as the leave handling closes it. */
public class TipDialog {
    public static void dismiss(FragmentManager fragmentManager) {
        TipHelper.dismiss(fragmentManager);
    }
}
