/*
 * Holds the single callback session of the default meeting instance, created when the class loads.
 */
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

/** The conference callback sink of the default (main) meeting conference instance (type 1). */
public class ZmConfDefaultCallback extends ConfInstSession {
    private static final ZmConfDefaultCallback INSTANCE = new ZmConfDefaultCallback();

    private ZmConfDefaultCallback() {
        // Type 1 is the default instance; the private constructor keeps INSTANCE the only object.
        super(1);
    }

    public static ZmConfDefaultCallback getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmConfDefaultCallback";
    }
}
