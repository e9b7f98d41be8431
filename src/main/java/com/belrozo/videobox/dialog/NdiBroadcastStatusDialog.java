/*
 * Shows a one-button notice built from a fixed string resource and returns the fragment so the
 * caller can keep or dismiss it.
 */
package com.belrozo.videobox.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** Tells that the meeting's broadcast over the local network (NDI) changed: it is being broadcast now. */
public class NdiBroadcastStatusDialog extends BaseDialogFragment {

    public static NdiBroadcastStatusDialog show(ZMActivity activity) {
        NdiBroadcastStatusDialog dialog = new NdiBroadcastStatusDialog();
        // Every call adds a new fragment under the class-name tag, with no lookup for an existing
        // one first.
        dialog.show(activity.getSupportFragmentManager(), NdiBroadcastStatusDialog.class.getName());
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireContext throws when the fragment is detached, so the dialog is only built while
        // attached.
        return new ZoomAlertDialog.Builder(requireContext())
                .setMessage(R.string.zm_msg_ndi_broadcast)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
