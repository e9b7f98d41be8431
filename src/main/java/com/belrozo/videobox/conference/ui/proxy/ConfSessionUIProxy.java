/*
 * Names itself for BaseUIProxy and keeps the base proxy's attach and detach unchanged, adding no
 * bindings of its own.
 */
package com.belrozo.videobox.conference.ui.proxy;

/**
 * The meeting screen's proxy for the meeting's session events, a child of UserEventsUIProxy. UserEventsUIProxy
 * only attaches and detaches it (the UI sessions themselves are given by UISessionManager), so it binds nothing.
 */
public class ConfSessionUIProxy extends BaseUIProxy {

    @Override
    protected String getProxyName() {
        return "ConfSessionUIProxy";
    }
}
