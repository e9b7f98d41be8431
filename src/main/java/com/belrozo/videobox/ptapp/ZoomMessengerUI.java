/*
 * A process-wide singleton that fans messenger events out to registered listeners. Each notify, on
 * or Indicate method walks the listener list and calls the matching method on every
 * IZoomMessengerUIListener, passing the arguments through unchanged. The interface gives empty
 * defaults for the file, connection and buddy callbacks, so implementers supply only the four
 * abstract methods or extend SimpleZoomMessengerUIListener. getConnectionStatus answers a
 * constant.
 */
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import java.util.List;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the client engine's chat messenger events, handed on to the registered listeners. The
 * stand-in engine calls the notify methods directly.
 */
public class ZoomMessengerUI {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one listener list.
     */
    private static final ZoomMessengerUI instance = new ZoomMessengerUI();

    /**
     * Holds only IZoomMessengerUIListener entries, since addListener takes no other type. The
     * dispatch loops below rely on that for their casts.
     */
    private final ListenerList listenerList = new ListenerList();

    public static ZoomMessengerUI getInstance() {
        return instance;
    }

    /**
     * Null is ignored. Removing any earlier registration first means adding the same listener
     * twice does not depend on whether ListenerList rejects duplicates.
     */
    public void addListener(IZoomMessengerUIListener listener) {
        if (listener != null) {
            listenerList.remove(listener);
            listenerList.add(listener);
        }
    }

    public void removeListener(IZoomMessengerUIListener listener) {
        listenerList.remove(listener);
    }

    /** The preview of a channel the user is not in (asked for with fetchPreviewGroupInfo) and its room flags. */
    public void notify_PreviewGroupInfoAndRoomFlagReceived(IMProtos.PrevewGroupInfo info, int flag) {
        // Calls the abstract notify_PreviewGroupInfoAndRoomFlagReceivedImpl, so every listener
        // must handle it. The info and flag reach each listener exactly as given, unchecked.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_PreviewGroupInfoAndRoomFlagReceivedImpl(info, flag);
        }
    }

    /** The preview of a channel the user is not in (asked for with fetchPreviewGroupInfo). */
    public void notify_PreviewGroupInfoReceived(IMProtos.PrevewGroupInfo info) {
        // Goes to notify_PreviewGroupInfoReceivedImpl, a separate method from the flag variant, so
        // a screen that needs both kinds of preview implements both.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_PreviewGroupInfoReceivedImpl(info);
        }
    }

    /** A change to a group (GroupAction's types), by the user with operatorId. */
    public void onGroupAction(int actionType, GroupAction groupAction, String operatorId) {
        // actionType travels beside groupAction rather than being read from it, so a listener gets
        // both exactly as the caller gave them. GroupAction defines 0, 3, 4 and 5 as its types.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onGroupAction(actionType, groupAction, operatorId);
        }
    }

    /** How the chat is connected to its server (2: connecting; 1: connected, always so here: no server). */
    public int getConnectionStatus() {
        // No event in this class changes the value, so callers never see 2 from here, whatever has
        // been notified.
        return 1;
    }

    public void onSearchBuddyByKeyV2(String keyword, String reqId, String sessionId, int result) {
        // reqId and sessionId go through untouched, so a listener can match the answer to the
        // search it started and ignore others.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onSearchBuddyByKeyV2(keyword, reqId, sessionId, result);
        }
    }

    /** A chat file was deleted (result 0) by the request with that id. */
    public void Indicate_FileDeleted(String reqId, String fileId, int result) {
        // Every listener receives every deletion. One that cares only about its own requests
        // compares reqId with the id it kept.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileDeleted(reqId, fileId, result);
        }
    }

    /** A chat file was shared (result 0) to the sharee's session, as the message newMsgXmppID. */
    public void Indicate_FileShared(String reqId, String fileId, String sharee, String newSession,
                                    String newMsgXmppID, int result) {
        // The same pass-through as deletion. newSession and newMsgXmppID tell a listener where the
        // shared copy went.
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).Indicate_FileShared(reqId, fileId, sharee, newSession,
                    newMsgXmppID, result);
        }
    }

    /** The file events: the chat files screens override the ones they follow. */
    public interface IZoomMessengerUIListener extends IListener {
        /**
         * Default bodies do nothing, so a listener overrides only the events it follows. Adding
         * another defaulted callback here leaves existing implementers compiling.
         */
        default void FT_DownloadByFileID_OnProgress(String reqId, String fileId, int progress, int errorCode,
                                                    int errorCode2) {
        }

        default void Indicate_FileActionStatus(int actionType, String fileID, String errorCode, String param,
                                               String sessionID, String reqID) {
        }

        default void Indicate_FileAttachInfoUpdate(String reqID, String fileID, int result) {
        }

        default void Indicate_FileDeleted(String reqID, String fileID, int result) {
        }

        default void Indicate_FileDownloaded(String reqID, String fileID, int result) {
        }

        default void Indicate_FileShared(String reqID, String fileID, String sharee, String newSession,
                                         String newMsgXmppID, int result) {
        }

        default void Indicate_FileUnshared(String reqId, String fileID, int result) {
        }

        default void Indicate_NewFileSharedByOthers(String fileID) {
        }

        default void Indicate_PreviewDownloaded(String reqId, String fileID, int result) {
        }

        default void Indicate_QuerySessionFilesResponse(String reqId, String session, int errorCode,
                                                        List<String> fileInfo, long totalCount,
                                                        long pageOffset) {
        }

        default void Indicate_RenameFileResponse(int result, String reqId, String fileId, String newName) {
        }

        default void Indicate_ThirdPartyFileStorageEvent(IMProtos.FileEventInfoRsp resp) {
        }

        default void onIndicateInfoUpdatedWithJID(String jid) {
        }

        default void NotifyOutdatedHistoryRemoved(List<String> clearedSessions, long clearBeforeTime) {
        }

        default void onConnectReturn(int ret) {
        }

        default void onBeginConnect() {
        }

        default void onNotify_ChatSessionListUpdate() {
        }

        default void Indicate_BuddyPresenceChanged(String buddyJid) {
        }

        default void onIndicateBuddyListUpdated() {
        }

        default void onNotify_MUCGroupInfoUpdatedImpl(String groupId) {
        }

        /** The chat directory's answer to a search (sessionId: the id searchBuddyByKeyV2 gave; result 0: done). */
        default void onSearchBuddyByKeyV2(String keyword, String reqId, String sessionId, int result) {
        }

        /**
         * The last four methods have no default, so every implementer must supply them, even if
         * only as empty bodies.
         */
        void onGroupAction(int actionType, GroupAction groupAction, String operatorId);

        void notify_PreviewGroupInfoAndRoomFlagReceivedImpl(IMProtos.PrevewGroupInfo info, int flag);

        void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info);

        void Indicate_DownloadFileByUrlIml(String url, int error);
    }

    /** Empty adapter so subclasses override only the callbacks they need. */
    public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
        /**
         * Stubs only the four abstract methods. The defaulted callbacks are inherited as no-ops,
         * so a subclass may override any of them or none.
         */
        @Override
        public void onGroupAction(int actionType, GroupAction groupAction, String operatorId) {
        }

        @Override
        public void notify_PreviewGroupInfoAndRoomFlagReceivedImpl(IMProtos.PrevewGroupInfo info, int flag) {
        }

        @Override
        public void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info) {
        }

        @Override
        public void Indicate_DownloadFileByUrlIml(String url, int error) {
        }
    }
}
