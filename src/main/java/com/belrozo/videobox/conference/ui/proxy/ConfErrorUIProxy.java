/*
 * Names itself for BaseUIProxy and adds nothing beyond the base proxy's attach and detach.
 */
package com.belrozo.videobox.conference.ui.proxy;

/**
 * The meeting screen's proxy for the meeting's errors, a child of UserEventsUIProxy, which attaches and detaches
 * it; it binds no error.
 */
public class ConfErrorUIProxy extends BaseUIProxy {

    @Override
    protected String getProxyName() {
        return "ConfErrorUIProxy";
    }
}
