/*
 * Re-exports the platform's front-facing value, for comparison with the facing values that the
 * camera manager returns.
 */
package com.belrozo.nydus.camera;

import android.hardware.Camera;

/**
 * Facing values of the video engine's cameras (the platform's values).
 */
public class ZMCameraCharacteristic {
    public static final int FACING_FRONT = Camera.CameraInfo.CAMERA_FACING_FRONT;
}
