/*
 * Shows the waiting room's chat messages from the meeting instance as one text alert. It then
 * marks them read and tells the meeting view model that the unread state changed. show stores the
 * chat type and message id as arguments, while the dialog text is built from every message the
 * instance returns.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;

import org.json.JSONObject;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.dialog.ZoomAlertDialog;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The chat with the hosts from the waiting room (opened at a message when one is given): the hosts' messages,
 * each with its sender, which are read once shown.
 */
public class WaitingRoomChatFragment extends BaseDialogFragment {

    public static void show(ZMActivity activity, int chatType, @Nullable String messageId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // When shouldShow declines for this class-name tag, the call does nothing.
        if (!shouldShow(fragmentManager, WaitingRoomChatFragment.class.getName(), null)) {
            return;
        }
        WaitingRoomChatFragment fragment = new WaitingRoomChatFragment();
        Bundle args = new Bundle();
        args.putInt("chatType", chatType);
        // messageId may be null, in which case the null is stored under the key.
        args.putString("messageId", messageId);
        fragment.setArguments(args);
        fragment.show(fragmentManager, WaitingRoomChatFragment.class.getName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ZmBaseConfInst confInst = ZmDefaultConfInst.getBaseDefaultConfInst();
        StringBuilder messages = new StringBuilder();
        // optString turns a missing "from" or "text" into an empty string. Lines are joined with a
        // newline before every message but the first, so two messages give "first\nsecond", each
        // formatted with its sender and text.
        for (JSONObject message : confInst.getWaitingRoomChat()) {
            messages.append(messages.length() == 0 ? "" : "\n")
                    .append(getString(R.string.zm_msg_waiting_room_chat_message, message.optString("from"), message.optString("text")));
        }
        // the hosts' messages are read now: the waiting room's chat bubble loses its count
        confInst.readWaitingRoomChat();
        // Posting true on this live data tells its observers the unread count changed. setValue
        // needs the main thread, which onCreateDialog runs on.
        ConfViewModelProvider.getInstance().getConfViewModel(requireActivity()).getLiveDataMgr()
                .<Boolean>getLiveData(ZmConfLiveDataType.WAIT_ROOM_UN_READ_MSG_CHANGED).setValue(true);
        // With no messages, a fixed "no messages" string replaces the empty text.
        return new ZoomAlertDialog.Builder(requireActivity())
                .setTitle(R.string.zm_btn_chat_109011)
                .setMessage(messages.length() == 0 ? getString(R.string.zm_msg_waiting_room_no_chat_messages) : messages.toString())
                .setPositiveButton(R.string.zm_btn_ok, null)
                .create();
    }
}
