/*
 * Holds the single callback session of the breakout master instance, created when the class loads.
 */
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

/** The conference callback sink of the breakout-room master conference instance (type 2). */
public class ZmConfBoMasterCallback extends ConfInstSession {
    private static final ZmConfBoMasterCallback INSTANCE = new ZmConfBoMasterCallback();

    private ZmConfBoMasterCallback() {
        // Type 2 is the breakout master instance; the private constructor keeps INSTANCE the only
        // object.
        super(2);
    }

    public static ZmConfBoMasterCallback getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmConfBoMasterCallback";
    }
}
