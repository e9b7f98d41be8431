/*
 * Shared sink that forwards chat-protocol events to registered SinkChatProtListener objects.
 * sinkChatProtEvent passes the event type, deep-link parameters and error code unchanged to each
 * listener. INetworkConnectionListener is only declared here, with no registration or dispatch in
 * this class.
 */
package com.belrozo.videobox.ptapp;

import us.zoom.core.data.ListenerList;
import us.zoom.core.interfaces.IListener;
import us.zoom.proguard.DeepLinkParams;

/**
 * Stand-in for the client engine's UI event sink (no native engine here): the chat-protocol events (a chat
 * deep link launched) go to the registered listeners; the stand-in engine calls sinkChatProtEvent directly.
 */
public class PTUI {
    private static final PTUI instance = new PTUI();

    private final ListenerList chatProtListeners = new ListenerList();

    public static PTUI getInstance() {
        return instance;
    }

    /**
     * Remove then add keeps each listener at most once, so it hears each event a single time; null
     * is ignored.
     */
    public void addChatProtListener(SinkChatProtListener listener) {
        if (listener != null) {
            chatProtListeners.remove(listener);
            chatProtListeners.add(listener);
        }
    }

    public void removeChatProtListener(SinkChatProtListener listener) {
        chatProtListeners.remove(listener);
    }

    public void sinkChatProtEvent(ChatProtEventType type, DeepLinkParams params, UrlLaunchErrorCode errorCode) {
        // The cast relies on addChatProtListener being the only way in, which accepts only
        // SinkChatProtListener.
        for (IListener listener : chatProtListeners.getAll()) {
            ((SinkChatProtListener) listener).onChatProtEvent(type, params, errorCode);
        }
    }

    /** A chat-protocol event: a chat deep link was launched (or failed to launch). */
    public interface SinkChatProtListener extends IListener {
        void onChatProtEvent(ChatProtEventType type, DeepLinkParams params, UrlLaunchErrorCode errorCode);
    }

    /** Told when the network asks for proxy credentials. */
    public interface INetworkConnectionListener extends IListener {
        void onProxySettingNotification(String host, int port);
    }
}
