/*
 * Creates and caches one MutableLiveData2 per event type, lazily, in one of two separate maps. The
 * same type asked of each map gives two distinct channels. Repeated requests for the same type on
 * the same map return the same instance, so posters and observers meet on it.
 */
package com.belrozo.annotate.viewmodel;

import java.util.HashMap;

import us.zoom.libtools.lifecycle.MutableLiveData2;

/**
 * The live data channels of the annotation view model, one per event type, made on first use; the
 * annotation over a share ("old whiteboard") and the cloud whiteboard ("new whiteboard") keep
 * separate channels.
 */
public class ZmAnnoLiveDataImpl {
    private final HashMap<ZmAnnoLiveDataType, MutableLiveData2<?>> oldWhiteboardLiveData = new HashMap<>();
    private final HashMap<ZmAnnoLiveDataType, MutableLiveData2<?>> newWhiteboardLiveData = new HashMap<>();

    public <T> MutableLiveData2<T> getOrCreateOldWhiteboardLiveData(ZmAnnoLiveDataType type) {
        return getOrCreate(oldWhiteboardLiveData, type);
    }

    public <T> MutableLiveData2<T> getOrCreateNewWhiteboardLiveData(ZmAnnoLiveDataType type) {
        return getOrCreate(newWhiteboardLiveData, type);
    }

    @SuppressWarnings("unchecked")
    private static <T> MutableLiveData2<T> getOrCreate(HashMap<ZmAnnoLiveDataType, MutableLiveData2<?>> map,
                                                       ZmAnnoLiveDataType type) {
        MutableLiveData2<?> liveData = map.get(type);
        if (liveData == null) {
            // Not synchronized: two threads asking for a new type at the same moment could each
            // create and store their own instance.
            liveData = new MutableLiveData2<T>();
            map.put(type, liveData);
        }
        // The cast is unchecked. If a caller asks for a type with a different T than the channel
        // was first made with, it gets the same object, and the mismatch surfaces only when a
        // value is used.
        return (MutableLiveData2<T>) liveData;
    }
}
