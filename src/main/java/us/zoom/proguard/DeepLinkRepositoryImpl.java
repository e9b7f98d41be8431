/*
 * Forwards every call to the client's global objects and keeps no state, so all instances register
 * against the same shared listener list.
 */
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUI;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

/** Chat deep links through the client: its chat-protocol events, and the messenger for clearing a session. */
public class DeepLinkRepositoryImpl implements DeepLinkRepository {

    @Override
    public void addListener(PTUI.SinkChatProtListener listener) {
        // Each add needs a removeListener with the same object, because the PTUI singleton keeps
        // the reference until then.
        PTUI.getInstance().addChatProtListener(listener);
    }

    @Override
    public void removeListener(PTUI.SinkChatProtListener listener) {
        PTUI.getInstance().removeChatProtListener(listener);
    }

    @Override
    public void clearSessionMessages(String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // A null messenger, a null id or an id with no session all give null, so the call then
        // does nothing.
        ZoomChatSession session = messenger == null || sessionId == null ? null : messenger.findSessionById(sessionId);
        if (session != null) {
            session.clearAllMessages();
        }
    }
}
