/*
 * Provides the single share sink for conference type 2, built eagerly, whose log lines carry the
 * ZmBoMasterShareSink tag.
 */
package com.belrozo.videobox.conference.jni.share;

/** The share sink of the breakout master (main session while I am in a room) conference instance (type 2). */
public class ZmBoMasterShareSink extends ZmBaseShareSink {
    private static final ZmBoMasterShareSink INSTANCE = new ZmBoMasterShareSink();

    private ZmBoMasterShareSink() {
        super(2);
    }

    public static ZmBoMasterShareSink getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmBoMasterShareSink";
    }
}
