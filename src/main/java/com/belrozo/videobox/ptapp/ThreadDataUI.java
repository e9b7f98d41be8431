/*
 * A singleton that fans out thread-data results. ThreadDataProvider posts each result to
 * OnGetThreadData on the main thread, which passes it to every registered IThreadDataUIListener in
 * the order getAll returns them.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;

/**
 * Receiver of the client engine's thread-data results (a thread loaded on request), handed on to the
 * registered listeners. The stand-in engine calls OnGetThreadData directly.
 */
public class ThreadDataUI {
    private static final ThreadDataUI instance = new ThreadDataUI();

    private final ListenerList listenerList = new ListenerList();

    public static ThreadDataUI getInstance() {
        return instance;
    }

    /**
     * Null is ignored. Removing any earlier registration first means registering the same listener
     * twice does not depend on whether ListenerList rejects duplicates.
     */
    public void addListener(IThreadDataUIListener listener) {
        if (listener != null) {
            listenerList.remove(listener);
            listenerList.add(listener);
        }
    }

    public void removeListener(IThreadDataUIListener listener) {
        listenerList.remove(listener);
    }

    /**
     * The cast back to IThreadDataUIListener holds because addListener accepts no other type.
     */
    protected void OnGetThreadData(IMProtos.ThreadDataResult result) {
        for (IListener listener : listenerList.getAll()) {
            ((IThreadDataUIListener) listener).OnGetThreadData(result);
        }
    }

    public interface IThreadDataUIListener extends IListener {
        void OnGetThreadData(IMProtos.ThreadDataResult result);
    }

    /** Empty adapter so subclasses override only the callbacks they need. */
    public static class SimpleThreadDataUIListener implements IThreadDataUIListener {
        @Override
        public void OnGetThreadData(IMProtos.ThreadDataResult result) {
        }
    }
}
