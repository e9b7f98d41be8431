package com.belrozo.videobox.conference.ui.proxy;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Binds the meeting screen's UI proxies (the parts that turn meeting events into dialogs, tips and
 * toasts) to the screen while it lives.
 */
public class ConfUIProxy {
    @Nullable
    private ZMActivity activity;

    public void attach(ZMActivity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    @Nullable
    public ZMActivity getActivity() {
        return activity;
    }
}
