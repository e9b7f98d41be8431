package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.ptapp.mm.GroupAction;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the client engine's chat messenger events, handed on to the registered listeners. The
 * stand-in engine calls the notify methods directly.
 */
public class ZoomMessengerUI {
    private static final ZoomMessengerUI instance = new ZoomMessengerUI();

    private final ListenerList listenerList = new ListenerList();

    public static ZoomMessengerUI getInstance() {
        return instance;
    }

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
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_PreviewGroupInfoAndRoomFlagReceivedImpl(info, flag);
        }
    }

    /** The preview of a channel the user is not in (asked for with fetchPreviewGroupInfo). */
    public void notify_PreviewGroupInfoReceived(IMProtos.PrevewGroupInfo info) {
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).notify_PreviewGroupInfoReceivedImpl(info);
        }
    }

    /** A change to a group (GroupAction's types), by the user with operatorId. */
    public void onGroupAction(int actionType, GroupAction groupAction, String operatorId) {
        for (IListener listener : listenerList.getAll()) {
            ((IZoomMessengerUIListener) listener).onGroupAction(actionType, groupAction, operatorId);
        }
    }

    public interface IZoomMessengerUIListener extends IListener {
        void onGroupAction(int actionType, GroupAction groupAction, String operatorId);

        void notify_PreviewGroupInfoAndRoomFlagReceivedImpl(IMProtos.PrevewGroupInfo info, int flag);

        void notify_PreviewGroupInfoReceivedImpl(IMProtos.PrevewGroupInfo info);

        void Indicate_DownloadFileByUrlIml(String url, int error);
    }

    /** Empty adapter so subclasses override only the callbacks they need. */
    public static class SimpleZoomMessengerUIListener implements IZoomMessengerUIListener {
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
