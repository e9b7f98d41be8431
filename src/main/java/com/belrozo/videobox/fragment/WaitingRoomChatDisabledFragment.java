/*
 * Shows a single OK alert saying chat is disabled in the waiting room.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** In the waiting room, the host does not let me chat: I am told so. */
public class WaitingRoomChatDisabledFragment extends BaseDialogFragment {

    public static void show(ZMActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // When shouldShow declines for this class-name tag, nothing is shown; otherwise the dialog
        // is shown under that same tag.
        if (!shouldShow(fragmentManager, WaitingRoomChatDisabledFragment.class.getName(), null)) {
            return;
        }
        new WaitingRoomChatDisabledFragment().show(fragmentManager, WaitingRoomChatDisabledFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The OK button has no listener, so tapping it only closes the alert.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_msg_waiting_room_chat_disabled)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
