/*
 * A shared instance fans chat search results out to every registered listener. Callers register an
 * IIMCallbackUIListener; the engine then calls Indicate_SearchFileResponse, which forwards the
 * request id, result code and results page unchanged to each listener in turn.
 * SimpleIMCallbackUIListener lets a listener leave every callback empty.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

import java.util.List;

/**
 * Receiver of the client engine's chat search answers, handed on to the registered listeners. The stand-in
 * engine (SearchMgr) calls it directly.
 */
public class IMCallbackUI {
    private static final IMCallbackUI instance = new IMCallbackUI();

    private final ListenerList listenerList = new ListenerList();

    public static IMCallbackUI getInstance() {
        return instance;
    }

    /**
     * Removing before adding means a listener registered twice still gets only one call per event;
     * null is ignored.
     */
    public void addListener(IIMCallbackUIListener listener) {
        if (listener != null) {
            listenerList.remove(listener);
            listenerList.add(listener);
        }
    }

    public void removeListener(IIMCallbackUIListener listener) {
        listenerList.remove(listener);
    }

    /** A page of a file search (result 0: done), for the request with that id. */
    public void Indicate_SearchFileResponse(String requestId, int result, IMProtos.FileFilterSearchResults response) {
        // The cast holds because only addListener, which accepts IIMCallbackUIListener, fills the
        // list.
        for (IListener listener : listenerList.getAll()) {
            ((IIMCallbackUIListener) listener).Indicate_SearchFileResponse(requestId, result, response);
        }
    }

    public interface IIMCallbackUIListener extends IListener {
        void Indicate_SearchFileResponse(String requestId, int result, IMProtos.FileFilterSearchResults response);

        /** The contacts a local contact search found. */
        default void Indicate_LocalSearchContactResponse(String requestId, List<String> matchedBuddies) {
        }
    }

    /** Empty adapter so subclasses override only the callbacks they need. */
    public static class SimpleIMCallbackUIListener implements IIMCallbackUIListener {
        @Override
        public void Indicate_SearchFileResponse(String requestId, int result, IMProtos.FileFilterSearchResults response) {
        }
    }
}
