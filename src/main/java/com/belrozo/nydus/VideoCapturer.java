/*
 * A process-wide singleton that always reports no capture in progress and a zero delay, and does
 * nothing when asked for a picture, so callers always see an idle capturer.
 */
package com.belrozo.nydus;

/**
 * Plain stand-in for the camera capturer (a device: there is no camera here): it never captures, so a camera
 * needs no delay to come up and no picture is taken.
 */
public class VideoCapturer {
    private static final VideoCapturer INSTANCE = new VideoCapturer();

    public static VideoCapturer getInstance() {
        return INSTANCE;
    }

    public boolean isCapturing() {
        return false;
    }

    /** How long a pop-up camera takes to come up, in ms (no camera: none). */
    public long getPopCameraDelay() {
        return 0;
    }

    public void takePicture() {
    }
}
