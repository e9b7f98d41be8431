package com.belrozo.videobox.conference.ui.proxy;

/**
 * The meeting screen's proxy for the meeting's errors, a child of UserEventsUIProxy. UserEventsUIProxy only
 * attaches and detaches it; no file of the tree says which errors it tells, so it binds nothing.
 */
public class ConfErrorUIProxy extends BaseUIProxy {

    @Override
    protected String getProxyName() {
        return "ConfErrorUIProxy";
    }
}
