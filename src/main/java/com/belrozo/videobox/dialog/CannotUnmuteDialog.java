/*
 * Shows a fixed error dialog with the cannot-unmute message and title, under this class's tag,
 * whenever shouldShow allows it for that tag.
 */
package com.belrozo.videobox.dialog;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.fragment.ErrorDialog;

import us.zoom.uicommon.fragment.FragmentDialogUtils;
import us.zoom.videomeetings.R;

/** I asked to unmute, but the engine doesn't let me unmute myself (the host muted me). */
public class CannotUnmuteDialog {
    private static final String TAG = CannotUnmuteDialog.class.getName();

    public static void show(@Nullable FragmentManager fm) {
        if (FragmentDialogUtils.shouldShow(fm, TAG, null)) {
            ErrorDialog.newInstanceFromRes(R.string.zm_msg_cannot_unmute, R.string.zm_title_cannot_unmute).showNow(fm, TAG);
        }
    }
}
