/*
 * Shows a one-button notice with a fixed message, added under its class-name tag only when
 * shouldShow allows. It keeps no arguments or state.
 */
package com.belrozo.videobox.dialog.conf;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** Tells that, while I present to a room (direct share), this device cannot start another share. */
public class DirectShareTipDialog extends BaseDialogFragment {
    private static final String TAG = DirectShareTipDialog.class.getName();

    public static void showDialog(@Nullable FragmentManager fragmentManager) {
        if (!shouldShow(fragmentManager, TAG, null)) {
            return;
        }
        new DirectShareTipDialog().show(fragmentManager, TAG);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws when the fragment is detached, so the dialog is built only while
        // attached. OK does nothing but close it.
        return new ZoomAlertDialog.Builder(requireContext())
                .setMessage(R.string.zm_msg_direct_share_cannot_share)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
