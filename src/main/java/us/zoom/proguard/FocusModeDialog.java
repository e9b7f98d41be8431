/*
 * Opens an informational alert with a single OK button, using the class name as the tag, and only
 * when shouldShow accepts that tag.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Tells what the meeting's focus mode means (opened from its status icon).
 */
public class FocusModeDialog extends BaseDialogFragment {
    public static void show(FragmentManager fragmentManager, int from) {
        if (shouldShow(fragmentManager, FocusModeDialog.class.getName(), null)) {
            new FocusModeDialog().show(fragmentManager, FocusModeDialog.class.getName());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built in onCreateDialog, so it is rebuilt with the same message after
        // recreation without any saved state. The OK button gets no listener of its own.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_focus_mode_status)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
