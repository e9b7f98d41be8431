package com.belrozo.nydus.camera;

import android.hardware.Camera;

/**
 * Stand-in for the video engine's camera manager (no camera device is driven here): counts the
 * cameras the platform reports.
 */
public class ZMCameraMgr {
    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    /** The user granted the camera: nothing is held open by the stand-in, so nothing is reopened. */
    public static void onUserApproveCameraPermission() {
    }
}
