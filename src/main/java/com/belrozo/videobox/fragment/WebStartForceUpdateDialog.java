/*
 * Asks the user to update the app for a meeting started from the web. Update runs the upgrade
 * flow, and Cancel has no listener.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.util.UpgradeUtil;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** A meeting started from the web needs a newer app: update (the app store) or cancel. */
public class WebStartForceUpdateDialog extends BaseDialogFragment {
    public static void show(FragmentManager manager) {
        String tag = WebStartForceUpdateDialog.class.getName();
        // A null manager, or shouldShow declining for this class-name tag, means no dialog is
        // added.
        if (manager == null || !shouldShow(manager, tag, null)) {
            return;
        }
        WebStartForceUpdateDialog dialog = new WebStartForceUpdateDialog();
        // An empty bundle is set so that getArguments returns a bundle rather than null.
        dialog.setArguments(new Bundle());
        dialog.show(manager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_web_start_force_update)
                .setPositiveButton(R.string.zm_btn_update_62061, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FragmentActivity activity = getActivity();
                        // The upgrade helper takes a ZMActivity; a dialog with no activity, or
                        // hosted by another kind, starts no upgrade on Update.
                        if (activity instanceof ZMActivity) {
                            UpgradeUtil.upgrade((ZMActivity) activity);
                        }
                    }
                })
                .setNegativeButton(R.string.zm_btn_cancel, null)
                .create();
    }
}
