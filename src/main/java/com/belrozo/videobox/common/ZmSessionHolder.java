/*
 * Reads the current conference instance from ConfInstManager and returns it only while it has a
 * meeting context; bindActivity does nothing.
 */
package com.belrozo.videobox.common;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * The meeting session of this process: the current conference instance while it has a meeting
 * context, else none.
 */
public class ZmSessionHolder {
    @Nullable
    public static IConfInst getSession() {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        // Returns null when no instance exists or its context is not set, so callers must check
        // for null.
        return confInst != null && confInst.getConfContext() != null ? confInst : null;
    }

    /**
     * The meeting screen shows the session: the screens join the session context as they are created
     * (ZmBaseConfActivity), so nothing more is bound here.
     */
    public static void bindActivity(ZMActivity activity) {
    }
}
