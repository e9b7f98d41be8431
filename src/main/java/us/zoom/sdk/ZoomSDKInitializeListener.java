/*
 * ZoomSDK.initialize delivers the result on the main thread, with the same code in both arguments.
 */
package us.zoom.sdk;

/**
 * Receives the result of {@link ZoomSDK#initialize}: errorCode 0 is success.
 */
public interface ZoomSDKInitializeListener {
    void onZoomSDKInitializeResult(int errorCode, int internalErrorCode);

    void onZoomAuthIdentityExpired();
}
