/*
 * Builds the chat screen from the messenger session named in the intent, and finishes at once when
 * the messenger or the session is missing. A linked message id chooses the row to scroll to. When
 * that message is found, its thread id is used as the row. If the thread id differs from the
 * message id, MMThreadCommentsFragment opens over the list with the message id to highlight. The
 * show helpers pack the session id, an optional message id and an optional shared intent into
 * extras.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.mm.MMMessageRowAdapter;
import com.belrozo.videobox.view.mm.MMThreadCommentsFragment;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * A conversation (phone layout): the chat's name (the group's, or the contact's) over its messages, each in
 * the row for its kind. Opened for a session id ("sessionId"), at a message ("messageId", highlighted) when a
 * link names one; a link to a thread's comment opens at the thread's first message, with the thread over it and
 * the comment highlighted there. A shared item may come with it.
 */
public class MMChatActivity extends ZMActivity {
    public static final String ARG_SESSION_ID = "sessionId";
    public static final String ARG_MESSAGE_ID = "messageId";

    public static void showGroupChat(Context context, String groupId, Intent sharedIntent) {
        showGroupChat(context, groupId, null, sharedIntent);
    }

    public static void showGroupChat(Context context, String groupId, String messageId, Intent sharedIntent) {
        Intent intent = new Intent(context, MMChatActivity.class);
        intent.putExtra(ARG_SESSION_ID, groupId);
        // A null message id is stored as a null extra, which reads back as null and opens the chat
        // with no target.
        intent.putExtra(ARG_MESSAGE_ID, messageId);
        if (sharedIntent != null) {
            intent.putExtra(Intent.EXTRA_INTENT, sharedIntent);
        }
        if (!(context instanceof ZMActivity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zm_mm_chat);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = zoomMessenger == null ? null
                : zoomMessenger.getSessionById(getIntent().getStringExtra(ARG_SESSION_ID));
        // A null messenger or an unknown session id ends the screen before any view is bound.
        if (session == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.txtTitle)).setText(session.isGroup()
                ? session.getSessionGroup().getGroupDisplayName(this)
                : BuddyNameUtil.getBuddyDisplayName(session.getSessionBuddy(), null));
        String messageId = getIntent().getStringExtra(ARG_MESSAGE_ID);
        ZoomMessage linked = session.getMessageById(messageId);
        // The row is the found message's thread id, or the raw id when the lookup finds nothing.
        String rowId = linked == null ? messageId : linked.getThreadID();
        MMMessageRowAdapter adapter = new MMMessageRowAdapter(this, zoomMessenger, session, rowId);
        ListView list = findViewById(R.id.listMessages);
        list.setAdapter(adapter);
        // A negative position from getPosition is clamped to 0, so in that case the list starts at
        // the top.
        list.setSelection(Math.max(adapter.getPosition(rowId), 0));
        // Runs only on first creation, because on recreation the fragment manager restores the
        // thread fragment. It also runs only when the thread id differs from the message id,
        // meaning the link named a comment rather than the thread's first message.
        if (savedInstanceState == null && linked != null && !rowId.equals(messageId)) {
            Bundle args = new Bundle();
            args.putBoolean("isGroup", session.isGroup());
            // The key depends on the kind of session: a group passes "groupId" and a one-to-one
            // chat passes "buddyId", each with the session id.
            args.putString(session.isGroup() ? "groupId" : "buddyId", session.getSessionId());
            args.putString("threadId", rowId);
            args.putString(ARG_MESSAGE_ID, messageId);
            MMThreadCommentsFragment fragment = new MMThreadCommentsFragment();
            fragment.setArguments(args);
            // showNow commits synchronously, so the thread is over the list before onCreate
            // returns.
            fragment.showNow(getSupportFragmentManager(), "MMThreadCommentsFragment");
        }
    }

    public static void showAsGroupChat(ZMActivity activity, String groupId) {
        showGroupChat(activity, groupId, null);
    }
}
