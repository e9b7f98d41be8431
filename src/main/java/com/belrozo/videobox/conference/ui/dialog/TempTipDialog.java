/*
 * Gives a static way to close a shown TempTipDialog, found by the fragment tag equal to its class
 * name.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.uicommon.fragment.FragmentDialogUtils;

/**
 * A temporary tip shown as a dialog under its class name; the meeting's dismissal of temporary
 * tips closes it.
 */
public class TempTipDialog extends BaseDialogFragment {
    /**
     * Only a dialog shown under the class name as its tag is matched; fm is passed on as given.
     */
    public static void dismiss(@Nullable FragmentManager fm) {
        FragmentDialogUtils.dismiss(fm, TempTipDialog.class.getName());
    }
}
