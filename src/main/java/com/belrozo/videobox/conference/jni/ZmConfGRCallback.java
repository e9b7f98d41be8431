/*
 * Holds the single callback session of the green room instance, created when the class loads.
 */
package com.belrozo.videobox.conference.jni;

import com.belrozo.videobox.conference.module.confinst.ConfInstSession;

/** The conference callback sink of the green room (webinar backstage) conference instance (type 4). */
public class ZmConfGRCallback extends ConfInstSession {
    private static final ZmConfGRCallback INSTANCE = new ZmConfGRCallback();

    private ZmConfGRCallback() {
        // Type 4 is the green room; the private constructor keeps INSTANCE the only object.
        super(4);
    }

    public static ZmConfGRCallback getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmConfGRCallback";
    }
}
