/*
 * Answers the controls' questions from the scene info it inherits from SceneState; with no scene
 * info every answer is false, including whether scenes can be switched.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo;
import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

/**
 * What the scene the meeting screen shows now means for its controls.
 */
public class VideoSceneState extends SceneState {

    public VideoSceneState(ZmSceneUIInfo sceneUIInfo) {
        super(sceneUIInfo);
    }

    /** The drive scene hides the status icons. */
    public boolean isStatusHidden() {
        return sceneUIInfo != null && sceneUIInfo.isDriveScene();
    }

    public boolean isGalleryViewShown() {
        return sceneUIInfo != null && sceneUIInfo.isGalleryScene();
    }

    public boolean isInCameraShareScene() {
        // True only when the scene data is main-scene info of the share type; any other data type
        // gives false.
        return sceneUIInfo != null && sceneUIInfo.getData() instanceof ZmMainSceneUIInfo
                && ((ZmMainSceneUIInfo) sceneUIInfo.getData()).getType() == ZmMainSceneUIInfo.TYPE_SHARE;
    }

    public boolean isSceneSwitchAvailable() {
        return sceneUIInfo != null && !sceneUIInfo.isDriveScene();
    }
}
