/*
 * A pair of callbacks that brackets a sending period; frames go through the sender received in
 * onStartSend.
 */
package us.zoom.sdk;

/**
 * An external share source of the host app: told when to start sending frames (with the sender to use)
 * and when to stop.
 */
public interface ZoomSDKShareSource {
    void onStartSend(ZoomSDKShareSender sender);

    void onStopSend();
}
