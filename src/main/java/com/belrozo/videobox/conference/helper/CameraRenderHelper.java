package com.belrozo.videobox.conference.helper;

import androidx.annotation.Nullable;

import com.belrozo.videobox.utils.meeting.MeetingUtils;

/**
 * The camera a preview renders: the front camera when there is one, else the first.
 */
public class CameraRenderHelper {
    @Nullable
    public static String getDefaultCameraId() {
        return MeetingUtils.getCameraId(true);
    }

    @Nullable
    public static String getCurrentCameraId() {
        return MeetingUtils.getCameraId(MeetingUtils.getCurrentFacing() == com.belrozo.nydus.camera.ZMCameraCharacteristic.FACING_FRONT);
    }
}
