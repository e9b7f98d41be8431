/*
 * Lists the root messages of one chat's threads, each followed by its plural comment count.
 * Tapping a row opens MMThreadCommentsFragment for that thread. buildArguments turns a message
 * anchor into the "isGroup" plus "groupId" or "buddyId" bundle that onCreateView reads back.
 * showMsgContextInActivity uses that bundle to open this screen through SimpleActivity.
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

import com.belrozo.videobox.SimpleActivity;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMContentMessageAnchorInfo;
import com.belrozo.videobox.view.mm.MMThreadCommentsFragment;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A chat's threads (phone layout; ThreadsDialogFragment on a tablet): each thread's root message with the
 * number of its comments; a thread opens its comments. Arguments: "isGroup", "groupId" or "buddyId".
 */
public class MMThreadsFragment extends BaseDialogFragment {

    /** The arguments for the anchor's session, or null when the anchor names no session of mine. */
    @Nullable
    public static Bundle buildArguments(@Nullable MMContentMessageAnchorInfo anchorInfo) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null anchor, a null messenger or an unknown session id all lead to null.
        ZoomChatSession session = anchorInfo == null || messenger == null ? null
                : messenger.getSessionById(anchorInfo.getSessionId());
        if (session == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putBoolean("isGroup", session.isGroup());
        // The session id goes under "groupId" or "buddyId" depending on isGroup, which is the same
        // key onCreateView picks to look the session up again.
        args.putString(session.isGroup() ? "groupId" : "buddyId", session.getSessionId());
        return args;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        ((TextView) view.findViewById(R.id.txtTitle)).setText(R.string.zm_hchat_threads);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Missing arguments or a missing messenger leave the session null, and the list shows
        // empty.
        ZoomChatSession session = messenger == null ? null : messenger.getSessionById(
                args.getBoolean("isGroup") ? args.getString("groupId") : args.getString("buddyId"));
        List<ZoomMessage> threads = new ArrayList<>();
        // threads and lines grow together, so a list position also indexes the root message in
        // threads.
        List<String> lines = new ArrayList<>();
        if (session != null) {
            for (ZoomMessage message : session.getMessages()) {
                // A message is a thread root when its message id equals its thread id; all other
                // messages are skipped here.
                if (message.getMessageID().equals(message.getThreadID())) {
                    threads.add(message);
                    // Example: a root with 3 comments becomes its message line, a newline, then
                    // the plural "3" form.
                    int comments = session.getComments(message.getMessageID()).size();
                    lines.add(MMThreadCommentsFragment.messageLine(inflater.getContext(), messenger, session, message) + "\n"
                            + getResources().getQuantityString(R.plurals.zm_hchat_comments_count, comments, comments));
                }
            }
        }
        ListView list = view.findViewById(R.id.listView);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener((parent, row, position, id) -> {
            // The arguments are copied, so adding "threadId" does not change this fragment's own
            // bundle. The comments screen receives the session keys plus the root's id.
            Bundle comments = new Bundle(args);
            comments.putString("threadId", threads.get(position).getMessageID());
            MMThreadCommentsFragment fragment = new MMThreadCommentsFragment();
            fragment.setArguments(comments);
            // showNow puts the comments dialog up on the parent fragment manager right away.
            fragment.showNow(getParentFragmentManager(), "MMThreadCommentsFragment");
        });
        return view;
    }

    /** Opens the threads of the anchor's chat as a screen; nothing when the anchor names no chat of mine. */
    public static void showMsgContextInActivity(ZMActivity activity, MMContentMessageAnchorInfo anchorInfo) {
        // Nothing opens when the anchor resolves to no session. Otherwise SimpleActivity receives
        // this class's name, the bundle and 0.
        Bundle args = buildArguments(anchorInfo);
        if (args != null) {
            SimpleActivity.show(activity, MMThreadsFragment.class.getName(), args, 0);
        }
    }
}
