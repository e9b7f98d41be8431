/*
 * Small static helpers for camera rendering. They refresh the gallery of a conference instance and
 * pick a camera id through MeetingUtils, from the front-facing flag.
 */
package com.belrozo.videobox.conference.helper;

import androidx.annotation.Nullable;

import com.belrozo.nydus.camera.ZMCameraCharacteristic;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmGalleryDataCache;
import com.belrozo.videobox.utils.meeting.MeetingUtils;

/**
 * The camera a preview renders: the front camera when there is one, else the first.
 */
public class CameraRenderHelper {
    /** The videos of the conference instance render again (the gallery lays its users out anew). */
    public static void refreshRender(int confInstType, int userId, int renderType) {
        // Only the instance type is used: the whole gallery of that conference instance is marked
        // changed, not one user's video.
        ZmGalleryDataCache.getInstance().onGalleryDataChanged(confInstType);
    }

    @Nullable
    public static String getDefaultCameraId() {
        // Passing true asks MeetingUtils for the front camera's id.
        return MeetingUtils.getCameraId(true);
    }

    @Nullable
    public static String getCurrentCameraId() {
        // The flag is true only when the current facing is front, so a back-facing preview asks
        // for the non-front camera's id.
        return MeetingUtils.getCameraId(MeetingUtils.getCurrentFacing() == ZMCameraCharacteristic.FACING_FRONT);
    }
}
