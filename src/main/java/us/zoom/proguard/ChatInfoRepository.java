/*
 * Contract the chat deep-link handling uses to query and act on the messenger. Quick checks return
 * a boxed Boolean or a buddy directly. Slower work, such as access checks, joining a public room,
 * message lookups and group previews, answers later through a ResultCallback typed to its result.
 */
package us.zoom.proguard;

import com.belrozo.videobox.deeplink.DeepLinkSessionAccessStatus;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;

/** What the chat deep links ask the messenger about sessions, channels and messages. */
public interface ChatInfoRepository {
    Boolean isRealSameOrg(String sessionId);

    void checkSessionAccess(String sessionId, ResultCallback<DeepLinkSessionAccessStatus> callback);

    ZoomBuddy getSessionBuddy(String sessionId);

    Boolean isExternalSession(String sessionId);

    Boolean isTerminatedMember(String groupId);

    Boolean isGroupSession(String sessionId);

    void clearSessionMessages(String sessionId);

    void joinPublicRoom(String roomId, ResultCallback<String> callback);

    /**
     * The thread is located by session, thread id and server time together, and the callback gets
     * true or false for whether it exists.
     */
    void checkThreadMessageExists(String sessionId, String threadId, Long serverTime, ResultCallback<Boolean> callback);

    void fetchMessageInfo(String sessionId, String threadId, Long serverTime, ResultCallback<DeepLinkResult> callback);

    void loadGroupPreview(String groupId, ResultCallback<ChatLookupResult> callback);

    void insertJoinedChannelMessage(String groupId);

    Boolean isConnectionGood();
}
