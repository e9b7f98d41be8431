/*
 * Lists the pinned messages of the chat named by the "session" argument, one line each, in the
 * order the session's pin history returns them. Each line is built with
 * MMThreadCommentsFragment.messageLine, so pins read the same way as thread comments. The back
 * button closes the dialog.
 */
package com.belrozo.videobox.fragment;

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
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMThreadCommentsFragment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * The messages pinned in a chat ("session"), the latest first (phone layout; PinHistoryDialog on a tablet).
 */
public class PinHistoryFragment extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_pin_history);
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A missing messenger, missing arguments or an unknown session id all leave the list
        // empty.
        ZoomChatSession session = messenger == null || getArguments() == null ? null
                : messenger.getSessionById(getArguments().getString("session"));
        List<String> lines = new ArrayList<>();
        if (session != null) {
            for (ZoomMessage pin : session.getPinHistory()) {
                // The same formatter serves the thread screens, so a change there also changes how
                // pins read here.
                lines.add(MMThreadCommentsFragment.messageLine(inflater.getContext(), messenger, session, pin));
            }
        }
        ((ListView) view.findViewById(R.id.listView)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        return view;
    }
}
