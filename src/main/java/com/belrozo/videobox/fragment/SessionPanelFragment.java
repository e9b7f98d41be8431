/*
 * Inflates the chat panel, wires its back button to dismiss, and looks up, through the app's
 * messenger, the session whose id is in the "session" argument. When the session is found, the
 * title shows the group's display name or, for a one-to-one chat, the buddy's name. The list then
 * gets a message-row adapter over that session. With no messenger, no arguments or no matching
 * session, the panel still opens, with an empty title and list.
 */
package com.belrozo.videobox.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageRowAdapter;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A chat ("session") in a panel (phone layout; PanelTitleBarDialog on a tablet): its name in the title bar
 * and its messages, each in the row for its kind.
 */
public class SessionPanelFragment extends BaseDialogFragment {
    public static final String FRAGMENT_TAG = "SessionPanelFragment";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger or missing arguments yields a null session instead of an exception,
        // so the view is still returned.
        ZoomChatSession session = messenger == null || getArguments() == null ? null
                : messenger.getSessionById(getArguments().getString("session"));
        // Group chats take the title from the session group's display name; other chats take it
        // from the session buddy.
        if (session != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(session.isGroup()
                    ? session.getSessionGroup().getGroupDisplayName(inflater.getContext())
                    : BuddyNameUtil.getBuddyDisplayName(session.getSessionBuddy(), null));
            ((ListView) view.findViewById(R.id.listView)).setAdapter(
                    new MMMessageRowAdapter(inflater.getContext(), messenger, session, null));
        }
        return view;
    }
}
