/*
 * Prompt dialog whose confirm action opens the host key verification dialog; show adds a new
 * instance with empty arguments, tagged by its class name, and does nothing when the fragment
 * manager is null.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

public class PreviewPromptDialog extends PreviewPromptBaseDialog {

    public static void show(FragmentManager fragmentManager) {
        if (null == fragmentManager) {
            return;
        }
        Bundle args = new Bundle();
        PreviewPromptDialog dialog = new PreviewPromptDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, PreviewPromptDialog.class.getName());
    }

    @Override
    protected void onConfirmClick() {
        // When the fragment is detached, getActivity returns null and no verification dialog is
        // shown.
        FragmentActivity activity = getActivity();
        if (null != activity) {
            VerifyHostKeyDialog.showDialog(activity.getSupportFragmentManager(),
                    MeetingUserUtils.getHostKeyDialogArgs(), VerifyHostKeyDialog.class.getName());
        }
    }
}
