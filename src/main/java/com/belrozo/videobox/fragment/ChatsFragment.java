/*
 * Lists the user's chats in the chat panel layout and opens the tapped one in a
 * SessionPanelFragment. sessions copies the messenger's sessions in index order, and sessionName
 * gives each one its group or buddy display name. Other pickers in this package reuse both, so
 * their row order and labels match this list. Row i maps to sessions.get(i), whose id reaches the
 * panel as the "session" argument.
 */
package com.belrozo.videobox.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/** The chats home: my chats (contacts and groups) by name; a chat opens in its panel. */
public class ChatsFragment extends BaseDialogFragment {

    /** A chat's name: its group's, or its contact's. */
    public static String sessionName(@NonNull Context context, @NonNull ZoomChatSession session) {
        return session.isGroup() ? session.getSessionGroup().getGroupDisplayName(context)
                : BuddyNameUtil.getBuddyDisplayName(session.getSessionBuddy(), null);
    }

    /** My chats, in the order the messenger keeps them. */
    static List<ZoomChatSession> sessions(@Nullable ZoomMessenger messenger) {
        List<ZoomChatSession> sessions = new ArrayList<>();
        // A null messenger gives an empty list instead of throwing, so callers can show an empty
        // screen.
        for (int i = 0; messenger != null && i < messenger.getChatSessionCount(); i++) {
            sessions.add(messenger.getSessionAt(i));
        }
        return sessions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_chats);
        // Read once when the view is created and captured by the click handler; chats added later
        // appear only after the view is rebuilt.
        List<ZoomChatSession> sessions = sessions(PTApp.getInstance().getZoomMessenger());
        List<String> names = new ArrayList<>();
        for (ZoomChatSession session : sessions) {
            names.add(sessionName(inflater.getContext(), session));
        }
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Bundle args = new Bundle();
            // The panel receives only the session id and looks the chat up itself.
            args.putString("session", sessions.get(position).getSessionId());
            SessionPanelFragment panel = new SessionPanelFragment();
            panel.setArguments(args);
            // showNow commits the panel immediately on the parent fragment manager, so it is on
            // screen before the handler returns.
            panel.showNow(getParentFragmentManager(), SessionPanelFragment.FRAGMENT_TAG);
        });
        return view;
    }
}
