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

/**
 * The chat with the hosts from the waiting room (opened at a message when one is given). The engine stand-in
 * keeps no waiting-room chat, so it tells that no message came yet.
 */
public class WaitingRoomChatFragment extends BaseDialogFragment {

    public static void show(ZMActivity activity, int chatType, @Nullable String messageId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (!shouldShow(fragmentManager, WaitingRoomChatFragment.class.getName(), null)) {
            return;
        }
        WaitingRoomChatFragment fragment = new WaitingRoomChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", chatType);
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, WaitingRoomChatFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_btn_chat_109011)
                .setMessage(R.string.zm_msg_waiting_room_no_chat_messages)
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
