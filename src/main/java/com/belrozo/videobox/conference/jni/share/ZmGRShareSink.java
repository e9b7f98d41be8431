/*
 * Provides the single share sink for conference type 4, built eagerly, and logs under
 * ZmGRShareSink.
 */
package com.belrozo.videobox.conference.jni.share;

/** The share sink of the green room conference instance (type 4). */
public class ZmGRShareSink extends ZmBaseShareSink {
    private static final ZmGRShareSink INSTANCE = new ZmGRShareSink();

    private ZmGRShareSink() {
        super(4);
    }

    public static ZmGRShareSink getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmGRShareSink";
    }
}
