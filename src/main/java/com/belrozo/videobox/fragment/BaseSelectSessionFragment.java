/*
 * Shows the user's chats in the chat panel layout and sends shared text to the chat tapped.
 * Sessions come from ChatsFragment.sessions and labels from ChatsFragment.sessionName in the same
 * order, so a row's position indexes the session list. On a tap, the EXTRA_TEXT of the
 * "actionSendIntent" argument, when present, is sent as a message body to that session's id. The
 * panel closes either way.
 */
package com.belrozo.videobox.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.ChatProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * Picks the chat that text shared from another app goes to (phone layout; SelectSessionDialogFragment on a
 * tablet): the "actionSendIntent" argument's text is sent to the chat chosen.
 */
public class BaseSelectSessionFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_select_chat);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // The list is kept so the click handler can map a row position back to its session.
        List<ZoomChatSession> sessions = ChatsFragment.sessions(messenger);
        List<String> names = new ArrayList<>();
        for (ZoomChatSession session : sessions) {
            names.add(ChatsFragment.sessionName(inflater.getContext(), session));
        }
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Intent intent = getArguments() == null ? null : getArguments().getParcelable("actionSendIntent");
            CharSequence text = intent == null ? null : intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
            // Without an intent or text nothing is sent, but the tap still dismisses the panel.
            if (text != null) {
                // The CharSequence is converted to a String for the message body, so any styling
                // in the shared text is dropped.
                messenger.sendMessage(ChatProtos.MessageInput.newBuilder()
                        .setSessionID(sessions.get(position).getSessionId()).setBody(text.toString()).build());
            }
            dismiss();
        });
        return view;
    }
}
