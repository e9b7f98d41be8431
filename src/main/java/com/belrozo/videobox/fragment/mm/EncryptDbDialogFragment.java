/*
 * Shows a non-cancelable prompt to encrypt the local database. Its positive button flags the
 * messenger for database migration, logs out, opens the welcome screen and finishes every
 * in-process activity found in the stack, from the top index down. The negative button runs no
 * code of its own.
 */
package com.belrozo.videobox.fragment.mm;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.WelcomeActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

public class EncryptDbDialogFragment extends BaseDialogFragment {

    /**
     * The empty arguments bundle matters: onCreateDialog builds the real dialog only when
     * arguments exist and returns createEmptyDialog otherwise.
     */
    public static EncryptDbDialogFragment newInstance() {
        EncryptDbDialogFragment fragment = new EncryptDbDialogFragment();
        fragment.setCancelable(true);
        Bundle data = new Bundle();
        fragment.setArguments(data);
        return fragment;
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle data = getArguments();
        if (data == null) {
            return createEmptyDialog();
        }
        // Back presses and outside taps can't close the dialog, so the user has to pick one of the
        // two buttons.
        setCancelable(false);
        ZoomAlertDialog.Builder builder = new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_encrypt_db_content_152173)
                .setTitle(R.string.zm_msg_encrypt_db_title_152173)
                .setPositiveButton(R.string.zm_msg_encrypt_now_152173, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
                        // Without a messenger nothing is flagged, logged out or finished.
                        if (zoomMessenger == null) {
                            return;
                        }
                        // The migration flag is set before logout and before the welcome screen is
                        // started.
                        zoomMessenger.setNeedMigrateDB(true);
                        PTApp.getInstance().logout(1, false);
                        WelcomeActivity.showWelcome(VideoBoxApplication.getGlobalContext(), true, true);
                        // A count of 0 skips the loop; otherwise indices run from cnt - 1 to 0,
                        // and null entries are skipped.
                        int cnt = ZMActivity.getInProcessActivityCountInStack();
                        if (cnt > 0) {
                            for (int i = cnt - 1; i >= 0; i--) {
                                FragmentActivity ui = ZMActivity.getInProcessActivityInStackAt(i);
                                if (ui != null) {
                                    ui.finish();
                                }
                            }
                        }
                    }
                }).setNegativeButton(R.string.zm_msg_encrypt_remind_later_152173, null);
        return builder.create();
    }
}
