package com.belrozo.videobox.ptapp;

import us.zoom.proguard.DeepLinkParams;

/**
 * Stand-in for the client engine's UI event sink (no native engine here): it holds the listener types
 * through which the client reports its events to the UI.
 */
public class PTUI {

    /** A chat-protocol event: a chat deep link was launched (or failed to launch). */
    public interface SinkChatProtListener {
        void onChatProtEvent(ChatProtEventType type, DeepLinkParams params, UrlLaunchErrorCode errorCode);
    }
}
