/*
 * Provides the single share sink for conference type 1, built eagerly, whose log lines carry the
 * ZmDefaultShareSink tag.
 */
package com.belrozo.videobox.conference.jni.share;

/** The share sink of the default (main) meeting conference instance (type 1). */
public class ZmDefaultShareSink extends ZmBaseShareSink {
    private static final ZmDefaultShareSink INSTANCE = new ZmDefaultShareSink();

    private ZmDefaultShareSink() {
        super(1);
    }

    public static ZmDefaultShareSink getInstance() {
        return INSTANCE;
    }

    @Override
    protected String getTag() {
        return "ZmDefaultShareSink";
    }
}
