/*
 * One call per frame, each answered by a MobileRTCSDKError for that frame.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * Handed to an external share source when the meeting starts taking its frames: the source sends each
 * frame (its pixels, width, height and time stamp) through it.
 */
public interface ZoomSDKShareSender {
    MobileRTCSDKError sendShareFrame(ByteBuffer buf, int w, int h, int ts);
}
