/*
 * Registers the source and reports the outcome as a MobileRTCSDKError.
 */
package us.zoom.sdk;

/**
 * Lets the host app share its own frames in the meeting instead of the screen.
 */
public interface ZoomSDKShareSourceHelper {
    MobileRTCSDKError setExternalShareSource(ZoomSDKShareSource source);
}
