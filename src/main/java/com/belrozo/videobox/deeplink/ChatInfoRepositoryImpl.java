/*
 * Answers deep-link questions about chat sessions, groups and messages by asking the messenger
 * from PTApp on every call, so no state is kept between calls. The synchronous checks return false
 * when the id is empty or the messenger is absent, except isTerminatedMember, which returns true.
 * The asynchronous lookups register a one-shot listener on a UI event hub, start a request, and
 * deliver the answer through a ResultCallback held by a weak or soft reference, so a callback that
 * has been collected gets no call. Several early failures are posted to the main looper instead of
 * being invoked inline.
 */
package com.belrozo.videobox.deeplink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.CmmTime;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.listener.CallbackResult;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.ZoomMessengerUI;
import com.belrozo.videobox.ptapp.ZoomPublicRoomSearchUI;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.ptapp.mm.ZoomPublicRoomSearchData;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

import us.zoom.libtools.utils.ZmStringUtils;
import us.zoom.proguard.ChatInfoRepository;
import us.zoom.proguard.ChatLookupResult;
import us.zoom.proguard.DeepLinkResult;
import us.zoom.proguard.ResultCallback;
import us.zoom.videomeetings.R;

/**
 * Instances hold no per-call fields, so the single instance created in DeepLinkRepositories serves
 * every caller.
 */
public class ChatInfoRepositoryImpl implements ChatInfoRepository {
    public static final String TAG = "ChatInfoRepositoryImpl";

    @Nullable
    @Override
    public Boolean isRealSameOrg(@NonNull String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return false;
        }

        return messenger.isRealSameOrg(sessionId);
    }

    @Override
    public void checkSessionAccess(
            @NonNull String sessionId,
            @Nullable ResultCallback<DeepLinkSessionAccessStatus> callback) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomBuddy buddy = messenger != null ? messenger.getMyself() : null;

        if (callback == null) {
            return;
        }

        // A missing messenger leaves buddy null, so messenger is non-null past this check.
        if (buddy == null || ZmStringUtils.isEmptyOrNull(sessionId)) {
            callback.onResult(DeepLinkSessionAccessStatus.CheckError, CallbackResult.ERROR);
            return;
        }

        // The user's own JID, a contact, or a same-org user all count as a personal channel. These
        // are tested before the session lookup, so such ids need no local session.
        if (ZmStringUtils.isSameString(sessionId, buddy.getJid()) || messenger.isMyFriend(sessionId) ||
                messenger.isRealSameOrg(sessionId)) {
            callback.onResult(DeepLinkSessionAccessStatus.PersonalChannel, CallbackResult.SUCCESS);
            return;
        }

        // No local session for the id means the user is reported as not in it.
        ZoomChatSession chatSession = messenger.findSessionById(sessionId);
        if (chatSession == null) {
            callback.onResult(DeepLinkSessionAccessStatus.NotInSession, CallbackResult.SUCCESS);
            return;
        }

        // A session with no group behind it, such as a one-to-one chat with an outside user, also
        // lands in NotInSession.
        ZoomGroup zoomGroup = messenger.getGroupById(sessionId);
        if (zoomGroup == null) {
            callback.onResult(DeepLinkSessionAccessStatus.NotInSession, CallbackResult.SUCCESS);
            return;
        }

        // Rooms report HaveAccess, and every other group falls back to PersonalChannel.
        if (zoomGroup.isRoom()) {
            callback.onResult(DeepLinkSessionAccessStatus.HaveAccess, CallbackResult.SUCCESS);
        } else {
            callback.onResult(DeepLinkSessionAccessStatus.PersonalChannel, CallbackResult.SUCCESS);
        }
    }

    @Override
    public ZoomBuddy getSessionBuddy(@NonNull String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession chatSession = messenger != null && !ZmStringUtils.isEmptyOrNull(sessionId) ? messenger.getSessionById(sessionId) : null;
        if (chatSession == null) {
            return null;
        }

        if (chatSession.isGroup()) {
            return null;
        }

        return chatSession.getSessionBuddy();
    }

    @NonNull
    @Override
    public Boolean isExternalSession(@NonNull String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return false;
        }

        return messenger.getSessionById(sessionId) == null &&
                !messenger.isMyFriend(sessionId) &&
                !messenger.isRealSameOrg(sessionId);
    }

    @NonNull
    @Override
    public Boolean isTerminatedMember(@NonNull String groupId) {
        if (ZmStringUtils.isEmptyOrNull(groupId)) {
            return true;
        }

        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        if (messenger == null) {
            return true;
        }

        return messenger.isTerminatedMember(groupId);
    }

    @Nullable
    @Override
    public Boolean isGroupSession(@NonNull String sessionId) {
        if (ZmStringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomChatSession chatSession = zoomMessenger == null ? null : zoomMessenger.getSessionById(sessionId);
        if (chatSession == null) {
            return false;
        } else {
            return chatSession.isGroup();
        }
    }

    @Override
    public void clearSessionMessages(@NonNull String sessionId) {
        if (sessionId == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        if (zoomMessenger == null) {
            return;
        }

        ZoomChatSession chatSession = zoomMessenger.findSessionById(sessionId);
        if (chatSession == null) {
            return;
        }

        chatSession.clearAllMessages();
    }

    @Override
    public void joinPublicRoom(@NonNull String roomId, @Nullable ResultCallback<String> callback) {
        if (ZmStringUtils.isEmptyOrNull(roomId) || callback == null) {
            return;
        }

        // The weak reference keeps the pending listener from holding the caller's callback alive.
        // If the callback is collected, the result is dropped.
        Reference<ResultCallback<String>> reference = new WeakReference<>(callback);

        ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener publicRoomSearchUIListener = new ZoomPublicRoomSearchUI.SimpleZoomPublicRoomSearchUIListener() {
            @Override
            public void onForbidJoinRoom(String infoId, int reason) {
                super.onForbidJoinRoom(infoId, reason);
                // Removing itself before anything else makes the listener one-shot. The event's
                // infoId is not compared with roomId, so the first join or forbid event after
                // registration completes this request.
                ZoomPublicRoomSearchUI.getInstance().removeListener(this);
                ResultCallback<String> cb = reference.get();
                if (cb != null) {
                    cb.onResult(roomId, CallbackResult.ERROR);
                }
            }

            @Override
            public void onJoinRoom(String infoId, int reason) {
                super.onJoinRoom(infoId, reason);
                ZoomPublicRoomSearchUI.getInstance().removeListener(this);
                ResultCallback<String> cb = reference.get();
                if (cb != null) {
                    cb.onResult(roomId, CallbackResult.SUCCESS);
                }
            }
        };
        // Registered before joinRoom is called, so an event raised while the join is in progress
        // is still received.
        ZoomPublicRoomSearchUI.getInstance().addListener(publicRoomSearchUIListener);
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ZoomPublicRoomSearchData roomData = zoomMessenger != null ? zoomMessenger.getPublicRoomSearchData() : null;
        // With no search data the listener is removed again and the error is posted, so the
        // callback runs after this method has returned.
        if (roomData == null) {
            ZoomPublicRoomSearchUI.getInstance().removeListener(publicRoomSearchUIListener);
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        ResultCallback<String> cb = reference.get();
                        if (cb != null) {
                            cb.onResult(roomId, CallbackResult.ERROR);
                        }
                    });
            return;
        }

        // A false return means no join event will follow, so the listener is dropped and the error
        // is posted. On true the method returns and waits for the event.
        if (!roomData.joinRoom(roomId)) {
            ZoomPublicRoomSearchUI.getInstance().removeListener(publicRoomSearchUIListener);
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        ResultCallback<String> cb = reference.get();
                        if (cb != null) {
                            cb.onResult(roomId, CallbackResult.ERROR);
                        }
                    });
        }
    }

    @Override
    public void checkThreadMessageExists(@NonNull String sessionId,
                                         @NonNull String threadId,
                                         @NonNull Long messageTime,
                                         @Nullable ResultCallback<Boolean> callback) {
        if (callback == null) {
            return;
        }

        Reference<ResultCallback<Boolean>> reference = new WeakReference<>(callback);

        // A zero messageTime counts as missing. For example, 0L posts false with ERROR without
        // touching the messenger.
        if (ZmStringUtils.isEmptyOrNull(sessionId) || ZmStringUtils.isEmptyOrNull(threadId) || messageTime == null || messageTime == 0) {
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        ResultCallback<Boolean> cb = reference.get();
                        if (cb != null) {
                            cb.onResult(false, CallbackResult.ERROR);
                        }
                    });
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ThreadDataProvider threadDataProvider = zoomMessenger != null ?
                zoomMessenger.getThreadDataProvider() : null;

        // trigger loading messages
        IMProtos.ThreadDataResult requestResult = threadDataProvider != null ?
                threadDataProvider.getThreadData(sessionId,
                        1,
                        threadId,
                        messageTime,
                        1) : null;

        // The method returns after this error post, so no listener is registered for a failed
        // request.
        if (requestResult == null) {
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        ResultCallback<Boolean> cb = reference.get();
                        if (cb != null) {
                            cb.onResult(false, CallbackResult.ERROR);
                        }
                    });
            return;
        }

        // The copy is final so the anonymous listener can capture it. It is non-null here, because
        // a non-null requestResult needs an existing provider.
        final ThreadDataProvider threadDataProviderTmp = threadDataProvider;
        ThreadDataUI.SimpleThreadDataUIListener threadDataUIListener =
                new ThreadDataUI.SimpleThreadDataUIListener() {
                    @Override
                    public void OnGetThreadData(IMProtos.ThreadDataResult result) {
                        super.OnGetThreadData(result);
                        ResultCallback<Boolean> cb = reference.get();
                        if (cb == null) {
                            return;
                        }

                        // Results for other channels or threads are ignored and the listener stays
                        // registered. Only the first result matching both removes it. The request
                        // id is not compared here, unlike in fetchMessageInfo.
                        if (result == null ||
                                !ZmStringUtils.isSameString(result.getChannelId(), sessionId) ||
                                !ZmStringUtils.isSameString(result.getStartThread(), threadId)) {
                            return;
                        }

                        ThreadDataUI.getInstance().removeListener(this);
                        // Existence is judged by whether the provider can resolve the thread's
                        // message after loading, not by the contents of the result.
                        ZoomMessage zoomMessage = threadDataProviderTmp == null ? null :
                                threadDataProviderTmp.getMessagePtr(sessionId, threadId);

                        if (zoomMessage == null) {
                            cb.onResult(false, CallbackResult.ERROR);
                            return;
                        }

                        cb.onResult(true, CallbackResult.SUCCESS);
                    }
                };

        ThreadDataUI.getInstance().addListener(threadDataUIListener);
    }

    @Override
    public void fetchMessageInfo(@NonNull String sessionId,
                                 @NonNull String threadId,
                                 @NonNull Long messageId,
                                 @Nullable ResultCallback<DeepLinkResult> callback) {
        if (ZmStringUtils.isEmptyOrNull(sessionId) ||
                ZmStringUtils.isEmptyOrNull(threadId) ||
                messageId == null || messageId == 0 ||
                callback == null) {
            return;
        }

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        ThreadDataProvider threadDataProvider = zoomMessenger != null ?
                zoomMessenger.getThreadDataProvider() : null;
        if (threadDataProvider == null) {
            return;
        }

        // This is a soft reference, unlike the weak ones elsewhere in this class. The callback
        // survives until memory runs short, and after that the results are dropped.
        SoftReference<ResultCallback<DeepLinkResult>> reference = new SoftReference<>(callback);

        ZoomMessage zoomMessage = threadDataProvider.getMessagePtr(sessionId, threadId);
        if (zoomMessage != null) {
            new Handler(Looper.getMainLooper())
                    .post(() -> {
                        ResultCallback<DeepLinkResult> cb = reference.get();
                        if (cb != null) {
                            cb.onResult(new DeepLinkResult(
                                    zoomMessage.getThreadID(),
                                    zoomMessage.getMessageID(),
                                    zoomMessage.getThreadTime(),
                                    zoomMessage.getServerSideTime()), CallbackResult.SUCCESS);
                        }
                    });
            return;
        } else {
            IMProtos.ThreadDataResult requestResult = threadDataProvider.getThreadData(
                    sessionId, 1, threadId, messageId, 1);
            // No request was sent, so no result can ever match: no listener is registered.
            if (requestResult == null) {
                return;
            }
            ThreadDataUI.getInstance().addListener(new ThreadDataUI.SimpleThreadDataUIListener() {
                @Override
                public void OnGetThreadData(IMProtos.ThreadDataResult result) {
                    super.OnGetThreadData(result);
                    ResultCallback<DeepLinkResult> cb = reference.get();
                    // The request id returned by getThreadData must match, as well as the channel
                    // and thread. Replies to other requests for the same thread are therefore
                    // ignored and leave the listener registered.
                    if (result == null ||
                            cb == null ||
                            !ZmStringUtils.isSameString(result.getXmsReqId(), requestResult.getXmsReqId()) ||
                            !ZmStringUtils.isSameString(result.getStartThread(), threadId) ||
                            !ZmStringUtils.isSameString(result.getChannelId(), sessionId)) {
                        return;
                    }
                    ThreadDataUI.getInstance().removeListener(this);
                    // The message is read again after loading. A null means the load finished
                    // without producing it, which is reported as a null result with ERROR.
                    ZoomMessage zoomMessage = threadDataProvider.getMessagePtr(sessionId, threadId);
                    if (zoomMessage == null) {
                        cb.onResult(null, CallbackResult.ERROR);
                        return;
                    }

                    cb.onResult(new DeepLinkResult(
                            zoomMessage.getThreadID(),
                            zoomMessage.getMessageID(),
                            zoomMessage.getThreadTime(),
                            zoomMessage.getServerSideTime()), CallbackResult.SUCCESS);
                }
            });
        }
    }

    @Override
    public void loadGroupPreview(@NonNull String groupId,
                                 @Nullable ResultCallback<ChatLookupResult> callback) {
        if (ZmStringUtils.isEmptyOrNull(groupId) || callback == null) {
            return;
        }

        Reference<ResultCallback<ChatLookupResult>> reference = new WeakReference<>(callback);

        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        String reqId = zoomMessenger != null ? zoomMessenger.fetchPreviewGroupInfo(groupId) : null;
        if (ZmStringUtils.isEmptyOrNull(reqId)) {
            return;
        }

        // Replies are matched by request id, so previews for other requests are ignored and the
        // listener stays registered.
        ZoomMessengerUI.getInstance().addListener(new ZoomMessengerUI.SimpleZoomMessengerUIListener() {
            @Override
            public void notify_PreviewGroupInfoAndRoomFlagReceivedImpl(IMProtos.PrevewGroupInfo info, int flag) {
                if (info == null ||
                        !ZmStringUtils.isSameString(reqId, info.getReqID())) {
                    return;
                }
                ZoomMessengerUI.getInstance().removeListener(this);
                ResultCallback<ChatLookupResult> cb = reference.get();
                if (cb == null) {
                    return;
                }

                PTApp.getInstance().getZoomMessenger();
                // Each flag is read bit by bit. For example, flag = 8 (bit 3 only) gives
                // isDMessage true, isPublicRoom true and isE2E false. flag = 10 (bits 3 and 1)
                // gives isE2E true and isPublicRoom false, because bit 1 excludes it.
                boolean isDMessage = (((flag) & (1 << 4)) == 0);
                boolean isPublicRoom = (((flag) & (1 << 3)) != 0) && (((flag) & (1 << 1)) == 0);
                boolean isE2E = (((flag) & (1 << 1)) != 0);
                // A nonzero result code still reports the parsed flags, but with a null name and
                // ERROR.
                if (info.getResult() != 0) {
                    cb.onResult(new ChatLookupResult(null, isDMessage, isPublicRoom, isE2E), CallbackResult.ERROR);
                    return;
                }

                cb.onResult(new ChatLookupResult(info.getGroupName(), isDMessage, isPublicRoom, isE2E), CallbackResult.SUCCESS);
            }
        });
    }

    @Override
    public void insertJoinedChannelMessage(@NonNull String groupId) {
        Context globalContext = VideoBoxApplication.getGlobalContext();
        String content = globalContext != null ? globalContext.getString(R.string.zm_mm_group_action_joined_channel_138982) : null;
        // The nulls chain: no context gives no content, and no content gives no messenger, so a
        // single check covers all three cases.
        ZoomMessenger zoomMessenger = content != null ? PTApp.getInstance().getZoomMessenger() : null;
        if (zoomMessenger == null) {
            return;
        }

        long now = CmmTime.getMMNow();
        zoomMessenger.insertSystemMessage(groupId, "", content, now, false,
                21, "", now, 0L, true);
    }

    @NonNull
    @Override
    public Boolean isConnectionGood() {
        // Reports false when there is no messenger, so an absent messenger and a bad connection
        // read the same.
        ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.isConnectionGood();
    }
}
