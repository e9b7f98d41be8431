/*
 * The constructor builds every row item up front, from either the chat's thread roots or a given
 * message list. It fills empty text with the chat list's summary and marks the one highlighted id.
 * getItemViewType maps each message type to one of five view types. getView reuses the convert
 * view of that type, or creates a meeting card, schedule, meeting end or mail view for a new row,
 * or a plain text line for a message with no body.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.TextLinkUtil;
import com.belrozo.videobox.view.mm.message.MessageMailView;
import com.belrozo.videobox.view.mm.message.MessageMeet2ChatView;
import com.belrozo.videobox.view.mm.message.MessageMeetEndView;
import com.belrozo.videobox.view.mm.message.MessageScheduleMeetingView;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat's messages, each in the row for its kind: a meeting card (19), a scheduled meeting (60), the end of a
 * meeting (41), and any other message as text whose links can be tapped; a message without text, such as a
 * file, has no row of its own and reads as the chat list sums it up. One message may be highlighted: the one a
 * link opened. A conversation lists the messages that are not a thread's comments, each with the number of its
 * comments; the comments show in their thread.
 */
public class MMMessageRowAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Fixed after construction; positions and getPosition index this list directly.
     */
    private final List<MMMessageItem> items = new ArrayList<>();

    public MMMessageRowAdapter(Context context, ZoomMessenger messenger, ZoomChatSession session,
                               String highlightedMessageId) {
        this(context, messenger, session, threadRoots(session), highlightedMessageId);
    }

    /** The chat's messages that are not a thread's comments. */
    private static List<ZoomMessage> threadRoots(ZoomChatSession session) {
        List<ZoomMessage> roots = new ArrayList<>();
        for (ZoomMessage message : session.getMessages()) {
            // A message is a root when its own id equals its thread id. For example, id "m1" with
            // thread "m1" is kept, while a comment whose thread is "m1" is dropped.
            if (message.getMessageID().equals(message.getThreadID())) {
                roots.add(message);
            }
        }
        return roots;
    }

    /** The given messages of the chat, such as a thread's comments. */
    public MMMessageRowAdapter(Context context, ZoomMessenger messenger, ZoomChatSession session,
                               List<ZoomMessage> messages, String highlightedMessageId) {
        this.context = context;
        for (ZoomMessage message : messages) {
            MMMessageItem item = new MMMessageItem(message, session.getSessionId());
            // Only empty text is replaced, so file-only messages still show a summary line.
            if (item.message.length() == 0) {
                item.message = TextLinkUtil.getMessageSummary(context, session, message, messenger, true, false);
            }
            // Exactly one match at most is expected; a null highlighted id highlights nothing.
            item.isHighlighted = item.messageId.equals(highlightedMessageId);
            items.add(item);
        }
    }

    /** The position of a message, or -1. */
    public int getPosition(String messageId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).messageId.equals(messageId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MMMessageItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the types 0 to 4 that getItemViewType returns, or recycling would hand a row
        // of one kind to another.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        switch (items.get(position).messageType) {
            case 19:
                return 1;
            case 60:
                return 2;
            case 41:
                return 3;
            default:
                // Tests the message's own body, not item.message, which the summary may have
                // filled. For example, a file message with no body gets type 4 and shows its
                // summary as plain text.
                return items.get(position).getChatMessage().getBody().length() == 0 ? 4 : 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        // Type 4 rows are plain TextViews, so they must never reach the AbsMessageView cast below.
        if (type == 4) {
            TextView line = convertView != null ? (TextView) convertView : (TextView) LayoutInflater.from(context)
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            line.setText(items.get(position).message);
            return line;
        }
        // ListView recycles only within a view type, so this cast and the reuse below always match
        // the message kind. Type 0 gets a MessageMailView.
        AbsMessageView row = (AbsMessageView) convertView;
        if (row == null) {
            row = type == 1 ? new MessageMeet2ChatView(context) : type == 2 ? new MessageScheduleMeetingView(context)
                    : type == 3 ? new MessageMeetEndView(context) : new MessageMailView(context);
        }
        row.setMessageItem(items.get(position));
        return row;
    }
}
