/*
 * A singleton that fans public-channel join outcomes out to registered listeners. onJoinRoom and
 * onForbidJoinRoom each call the same-named method on every IZoomPublicRoomSearchUIListener, with
 * infoId and reason unchanged. onForbidJoinRoom is protected, so only this package or subclasses
 * can raise a refusal.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the client engine's public channel results (a join accepted or refused), handed on to the
 * registered listeners. The stand-in engine calls the methods directly.
 */
public class ZoomPublicRoomSearchUI {
    private static final ZoomPublicRoomSearchUI instance = new ZoomPublicRoomSearchUI();

    private final ListenerList listenerList = new ListenerList();

    public static ZoomPublicRoomSearchUI getInstance() {
        return instance;
    }

    /**
     * Null is ignored. Removing any earlier registration first means adding twice does not depend
     * on whether ListenerList rejects duplicates.
     */
    public void addListener(IZoomPublicRoomSearchUIListener listener) {
        if (listener != null) {
            listenerList.remove(listener);
            listenerList.add(listener);
        }
    }

    public void removeListener(IZoomPublicRoomSearchUIListener listener) {
        listenerList.remove(listener);
    }

    /**
     * infoId identifies which join this answers, so a listener with several joins pending can
     * match each one. The reason is passed through uninterpreted.
     */
    public void onJoinRoom(String infoId, int reason) {
        for (IListener listener : listenerList.getAll()) {
            ((IZoomPublicRoomSearchUIListener) listener).onJoinRoom(infoId, reason);
        }
    }

    protected void onForbidJoinRoom(String infoId, int reason) {
        for (IListener listener : listenerList.getAll()) {
            ((IZoomPublicRoomSearchUIListener) listener).onForbidJoinRoom(infoId, reason);
        }
    }

    /**
     * All three methods are abstract, so a direct implementer writes each one. The Simple adapter
     * below does that with empty bodies.
     */
    public interface IZoomPublicRoomSearchUIListener extends IListener {
        void onSearchResponse(int errorCode, int totalCount, int retCount);

        void onJoinRoom(String infoId, int reason);

        void onForbidJoinRoom(String infoId, int reason);
    }

    /** Empty adapter so subclasses override only the callbacks they need. */
    public static class SimpleZoomPublicRoomSearchUIListener implements IZoomPublicRoomSearchUIListener {
        @Override
        public void onSearchResponse(int errorCode, int totalCount, int retCount) {
        }

        @Override
        public void onJoinRoom(String infoId, int reason) {
        }

        @Override
        public void onForbidJoinRoom(String infoId, int reason) {
        }
    }
}
