/*
 * Dialog type whose static dismiss closes any shown instance without needing a reference to it.
 */
package us.zoom.proguard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.fragment.BaseDialogFragment;

/**
 * The dialog of a call to a room device; the meeting screen closes it when the call out fails (no room devices
 * are here to call).
 */
public class CallRoomDialog extends BaseDialogFragment {

    public static void dismiss(FragmentManager fragmentManager) {
        // Found by its class name as the tag; nothing happens when no fragment has it or it is of
        // another type.
        Fragment dialog = fragmentManager.findFragmentByTag(CallRoomDialog.class.getName());
        if (dialog instanceof CallRoomDialog) {
            ((CallRoomDialog) dialog).dismissAllowingStateLoss();
        }
    }
}
