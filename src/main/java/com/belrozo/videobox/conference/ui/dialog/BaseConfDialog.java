/*
 * Gives meeting dialogs hooks for meeting events: a silent-mode change closes the dialog, and the
 * audio-type and raised-hand hooks do nothing until a subclass overrides them.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.annotation.NonNull;

import com.belrozo.videobox.conference.helper.ConfHelper;

import us.zoom.proguard.ActiveUserData;
import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * Base of the meeting screen's dialogs that follow the meeting: one closes when I am put in silent mode
 * (the waiting room or on hold, where the meeting's dialogs don't show); a dialog that shows my audio or
 * users' raised hands redraws on those changes.
 */
public class BaseConfDialog extends BaseDialogFragment {

    protected void onSilentModeChanged() {
        // Dismissing while allowing state loss lets the close happen even after the activity saved
        // its state. Outside silent mode the dialog stays open.
        if (ConfHelper.isInSilentMode()) {
            dismissAllowingStateLoss();
        }
    }

    /** My audio type (computer audio, phone, none) changed. */
    protected void onMyAudioTypeChanged() {
    }

    /** A user raised or lowered their hand. */
    protected void onUserRaiseHand(@NonNull ActiveUserData user) {
    }
}
