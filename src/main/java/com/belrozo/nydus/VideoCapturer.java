package com.belrozo.nydus;

import us.zoom.core.helper.ZMLog;

/**
 * The camera capturer of a camera share. There is no camera device here (device stand-in): a picture asked for is
 * never taken, so the camera share keeps showing the camera.
 */
public class VideoCapturer {
    private static final String TAG = "VideoCapturer";
    private static final VideoCapturer INSTANCE = new VideoCapturer();

    private VideoCapturer() {
    }

    public static VideoCapturer getInstance() {
        return INSTANCE;
    }

    public void takePicture() {
        ZMLog.i(TAG, "takePicture: no camera device");
    }
}
