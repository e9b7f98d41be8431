/*
 * Adds to the thread comments screen a factory for its arguments: the anchor's session id is
 * looked up through the messenger to learn whether the chat is a group.
 */
package com.belrozo.videobox.view.mm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** The comments of the thread a message anchor points at (phone layout; CommentsDialog on a tablet). */
public class MMCommentsFragment extends MMThreadCommentsFragment {

    /** The arguments for the anchor's thread, or null when the anchor names no session of mine or no message. */
    @Nullable
    public static Bundle createArguments(@Nullable MMContentMessageAnchorInfo anchorInfo) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession session = anchorInfo == null || messenger == null ? null
                : messenger.getSessionById(anchorInfo.getSessionId());
        // anchorInfo is non-null here, because a null anchor leaves session null.
        if (session == null || anchorInfo.getMsgGuid() == null) {
            return null;
        }
        Bundle args = new Bundle();
        args.putBoolean("isGroup", session.isGroup());
        // The session id goes under groupId for a group and under buddyId otherwise.
        args.putString(session.isGroup() ? "groupId" : "buddyId", session.getSessionId());
        args.putString("threadId", anchorInfo.getMsgGuid());
        return args;
    }
}
