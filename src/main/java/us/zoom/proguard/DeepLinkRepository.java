/*
 * Lets the deep-link screens reach the client's singletons through one type: listeners registered
 * here get the chat-protocol callbacks, and a session's history can be wiped by its id.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTUI;

/** Chat-protocol events of the client (deep links launched) and clearing a session's messages. */
public interface DeepLinkRepository {
    void addListener(PTUI.SinkChatProtListener listener);

    void removeListener(PTUI.SinkChatProtListener listener);

    void clearSessionMessages(String sessionId);
}
