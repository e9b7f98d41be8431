/*
 * The settings contract every instance context shares: only whether video is on.
 */
package com.belrozo.videobox.conference.jni.confinst;

/**
 * Context of a conference instance: the meeting's settings as the engine joined it.
 */
public interface IConfContext {
    boolean isVideoOn();
}
