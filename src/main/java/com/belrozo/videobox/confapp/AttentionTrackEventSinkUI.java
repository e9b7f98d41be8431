/*
 * Holds one process-wide instance with a list of attention listeners; addListener skips null and
 * listeners already in the list, so each is held once, and removeListener drops one if it is
 * present. The listener interface carries per-user attention changes and the meeting-wide tracking
 * status, while SimpleAttentionTrackEventSinkUIListener gives empty bodies so that subclasses
 * override only the callbacks they need.
 */
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting engine's attention-tracking event sink: whether a user pays attention to the meeting
 * window. The stand-in engine tracks no attention, so it reports no change; listeners are kept for
 * when it does.
 */
public class AttentionTrackEventSinkUI {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AttentionTrackEventSinkUI instance = new AttentionTrackEventSinkUI();

    private final List<IAttentionTrackEventSinkUIListener> listeners = new ArrayList<>();

    public static AttentionTrackEventSinkUI getInstance() {
        return instance;
    }

    public void addListener(IAttentionTrackEventSinkUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IAttentionTrackEventSinkUIListener listener) {
        listeners.remove(listener);
    }

    public interface IAttentionTrackEventSinkUIListener {
        void OnUserAttentionStatusChanged(int userId, boolean attention);

        void OnConfAttentionTrackStatusChanged(boolean status);
    }

    public static class SimpleAttentionTrackEventSinkUIListener implements IAttentionTrackEventSinkUIListener {
        @Override
        public void OnUserAttentionStatusChanged(int userId, boolean attention) {
        }

        @Override
        public void OnConfAttentionTrackStatusChanged(boolean status) {
        }
    }
}
