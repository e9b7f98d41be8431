/*
 * Answers camera questions through the platform's android.hardware.Camera API: how many cameras
 * the device has, and which way a camera faces, given an id string that holds its numeric index.
 */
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

    /** Which way a camera (by its id, the platform's camera index) faces, or -1 for no such camera. */
    public static int getCameraFacing(String cameraId) {
        // A non-numeric id such as "x" throws NumberFormatException, which is a RuntimeException,
        // so it is caught and -1 is returned; any RuntimeException from getCameraInfo ends the
        // same way.
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Integer.parseInt(cameraId), info);
            return info.facing;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** The user granted the camera: nothing is held open by the stand-in, so nothing is reopened. */
    public static void onUserApproveCameraPermission() {
    }
}
