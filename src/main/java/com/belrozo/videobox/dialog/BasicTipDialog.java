/*
 * Shows who hosts the meeting now, naming the first user in the default meeting instance's list
 * whose isHost is true. show checks that such a host exists and that no fragment with this class's
 * tag is already in the manager, then shows the dialog at once.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The tip a participant (neither host nor co-host) gets when the meeting's hosts change: who hosts the
 * meeting now (while it shows, it is not opened again). OK closes it.
 */
public class BasicTipDialog extends BaseDialogFragment {

    public static void show(FragmentManager fragmentManager) {
        // The host is looked up here and again in onCreateDialog, so the name shown is the host
        // when the dialog is built, which can differ after recreation.
        if (fragmentManager == null || hostName() == null
                || fragmentManager.findFragmentByTag(BasicTipDialog.class.getName()) != null) {
            return;
        }
        new BasicTipDialog().showNow(fragmentManager, BasicTipDialog.class.getName());
    }

    @Nullable
    private static String hostName() {
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        // The null check sits in the loop condition, so a missing user list ends the search at
        // once and returns null.
        for (int i = 0; users != null && i < users.getUserCount(); i++) {
            CmmUser user = users.getUserAt(i);
            if (user.isHost()) {
                return user.getScreenName();
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // If no host is found by now, an empty string fills the name slot.
        String host = hostName();
        return new ZoomAlertDialog.Builder(requireActivity())
                // the resource form makes it a message dialog; the text form then fills in the host
                .setMessage(R.string.zm_msg_host_is_now)
                .setMessage(getString(R.string.zm_msg_host_is_now, host == null ? "" : host))
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
