package com.belrozo.videobox.conference.ui.proxy;

import com.belrozo.videobox.conference.ui.proxy.pip.PipShareProxy;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Binds the meeting screen's UI proxies (the parts that turn meeting events into dialogs, tips and
 * toasts) to the screen while it lives.
 */
public class ConfUIProxy {
    @Nullable
    private ZMActivity activity;

    private final PipShareProxy shareProxy = new PipShareProxy();

    public void attach(ZMActivity activity) {
        this.activity = activity;
        shareProxy.attach(activity);
    }

    public void detach() {
        shareProxy.detach();
        activity = null;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }
}
