/*
 * Shows one message thread. The root message, turned into a line of text by messageLine, becomes
 * the title, and its comments are listed through MMMessageRowAdapter. The session is a group or a
 * one-to-one chat, chosen by the "isGroup" argument. messageLine is public and static, so other
 * chat screens can use the same "sender: text" form.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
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
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.TextLinkUtil;

import us.zoom.uicommon.fragment.BaseDialogFragment;
import us.zoom.videomeetings.R;

/**
 * A thread's comments (phone layout): the thread's root message as the title, then the comments that answer
 * it, each in the row for its kind. Arguments: "isGroup", "groupId" or "buddyId" (the session), "threadId" and
 * "messageId" (a comment to highlight, when a link names one).
 */
public class MMThreadCommentsFragment extends BaseDialogFragment {

    /**
     * A message as the chat screens list it: "sender: body", or "sender: " and the message's summary, as the chat
     * list sums it up, when it has no text; a meeting-ended notice reads as its row does.
     */
    public static String messageLine(@NonNull Context context, @NonNull ZoomMessenger messenger,
                                     @NonNull ZoomChatSession session, @NonNull ZoomMessage message) {
        // The sender's display name is looked up by sender id, with a null second argument passed
        // to BuddyNameUtil.
        String sender = BuddyNameUtil.getBuddyDisplayName(messenger.getBuddyWithJID(message.getSenderID()), null);
        // An empty display name falls back to the raw sender id, so the line always starts with
        // someone.
        String prefix = (sender.isEmpty() ? message.getSenderID() : sender) + ": ";
        // The message body wins when it is non-empty. For type 41 a fixed string is used instead,
        // and any other empty-bodied message uses its summary from TextLinkUtil.
        CharSequence text = message.getBody().length() > 0 ? message.getBody()
                : message.getMessageType() == 41 ? context.getString(R.string.zm_msg_conffail_callover_confirm)
                : TextLinkUtil.getMessageSummary(context, session, message, messenger, false, false);
        // A null summary becomes an empty string, which leaves only the prefix, for example "Ann:
        // ".
        String line = text == null ? "" : text.toString();
        // Summaries may already begin with "sender: ". Checking for that avoids "Ann: Ann: sent a
        // file", while a plain "sent a file" becomes "Ann: sent a file".
        return line.startsWith(prefix) ? line : prefix + line;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zm_mm_chat_panel, container, false);
        view.findViewById(R.id.btnBack).setOnClickListener(v -> dismiss());
        Bundle args = getArguments();
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // "isGroup" picks which argument holds the session id; a missing flag reads as false and
        // so uses "buddyId".
        ZoomChatSession session = messenger == null || args == null ? null : messenger.getSessionById(
                args.getBoolean("isGroup") ? args.getString("groupId") : args.getString("buddyId"));
        String threadId = args == null ? null : args.getString("threadId");
        // A null session or thread id leaves root null, and then both the title and the list stay
        // empty.
        ZoomMessage root = session == null ? null : session.getMessageById(threadId);
        // A non-null root means args, messenger and session are all non-null here, so the reads
        // inside need no further checks.
        if (root != null) {
            ((TextView) view.findViewById(R.id.txtTitle)).setText(messageLine(inflater.getContext(), messenger, session, root));
            ((ListView) view.findViewById(R.id.listView)).setAdapter(new MMMessageRowAdapter(inflater.getContext(),
                    messenger, session, session.getComments(threadId), args.getString("messageId")));
        }
        return view;
    }
}
