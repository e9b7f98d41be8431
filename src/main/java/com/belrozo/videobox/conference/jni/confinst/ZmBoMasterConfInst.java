/*
 * Holds the one breakout-master conference instance, built eagerly as type 2 and reached through
 * getInstance; the private constructor stops a second copy.
 */
package com.belrozo.videobox.conference.jni.confinst;

/**
 * Stand-in for the meeting engine's breakout-room master conference instance, type 2 (no native engine here).
 */
public class ZmBoMasterConfInst extends ZmBaseConfInst {
    private static final ZmBoMasterConfInst instance = new ZmBoMasterConfInst();

    private ZmBoMasterConfInst() {
        super(2);
    }

    public static ZmBoMasterConfInst getInstance() {
        return instance;
    }
}
