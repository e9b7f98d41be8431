package com.belrozo.videobox.conference.jni.confinst;

/**
 * Stand-in for the meeting engine's green room conference instance, type 4 (no native engine here).
 */
public class ZmGRConfInst extends ZmBaseConfInst {
    private static final ZmGRConfInst instance = new ZmGRConfInst();

    private ZmGRConfInst() {
        super(4);
    }

    public static ZmGRConfInst getInstance() {
        return instance;
    }
}
