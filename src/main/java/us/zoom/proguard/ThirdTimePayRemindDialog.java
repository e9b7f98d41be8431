/*
 * A dialog fragment shown with its class name as tag, so showDialog and dismiss find the same
 * instance through the fragment manager. Its dialog has a title, a message and an OK button with
 * no listener, which only closes it.
 */
package us.zoom.proguard;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The host's pay reminder at the third free meeting over the time limit (the engine's pay reminder, command 85,
 * when it is the third time): later free meetings end at the limit unless the account is upgraded. OK closes it;
 * the meeting's upgrade closes it too.
 */
public class ThirdTimePayRemindDialog extends BaseDialogFragment {

    public static void showDialog(FragmentManager fragmentManager) {
        // A null manager, or a fragment already under the tag, skips showing, so repeated calls
        // leave a single dialog.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(ThirdTimePayRemindDialog.class.getName()) != null) {
            return;
        }
        new ThirdTimePayRemindDialog().show(fragmentManager, ThirdTimePayRemindDialog.class.getName());
    }

    public static void dismiss(FragmentManager fragmentManager) {
        Fragment dialog = fragmentManager.findFragmentByTag(ThirdTimePayRemindDialog.class.getName());
        // dismissAllowingStateLoss lets the dialog close even after the activity has saved its
        // state, where a plain dismiss would throw.
        if (dialog instanceof ThirdTimePayRemindDialog) {
            ((ThirdTimePayRemindDialog) dialog).dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_title_free_meeting)
                .setMessage(R.string.zm_msg_third_time_pay_remind)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
