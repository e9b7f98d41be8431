/*
 * Three commands from the scene to its preview, of which SceneUiManager forwards only the
 * rotation.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

/** The scene's camera preview: started on a camera, stopped (with or without the capture), turned. */
public interface SceneListener {
    void startRunning(@Nullable String deviceId);

    void stopRunning(boolean stopCapture);

    void onMyVideoRotationChanged(int rotation);
}
