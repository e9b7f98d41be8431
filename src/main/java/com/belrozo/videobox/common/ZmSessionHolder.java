package com.belrozo.videobox.common;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;

/**
 * The meeting session of this process: the current conference instance while it has a meeting
 * context, else none.
 */
public class ZmSessionHolder {
    @Nullable
    public static IConfInst getSession() {
        IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
        return confInst != null && confInst.getConfContext() != null ? confInst : null;
    }
}
