/*
 * Wraps one ZmSceneUIInfo, which may be null, and answers questions about it; subclasses can read
 * the protected field.
 */
package us.zoom.proguard;

import com.belrozo.videobox.conference.viewmodel.model.scene.ZmSceneUIInfo;

/** The scene the meeting screen shows now, as the models ask about it. */
public class SceneState {
    /**
     * Fixed at construction, so a different scene needs a new SceneState.
     */
    protected final ZmSceneUIInfo<?> sceneUIInfo;

    public SceneState(ZmSceneUIInfo<?> sceneUIInfo) {
        this.sceneUIInfo = sceneUIInfo;
    }

    /** The main scene shows (it is the first scene, before any switch). */
    public boolean isInMainScene() {
        // Null counts as the main scene, while isInLimitedScene gives false for null.
        return sceneUIInfo == null || sceneUIInfo.getType() == ZmSceneUIInfo.SCENE_MAIN;
    }

    public ZmSceneUIInfo<?> getSceneUIInfo() {
        return sceneUIInfo;
    }

    /** The scene shown now is a limited one (see ZmSceneUIInfo.isLimitedScene). */
    public boolean isInLimitedScene() {
        return sceneUIInfo != null && sceneUIInfo.isLimitedScene();
    }

    /** The normal meeting screen switches scenes; the picture-in-picture window keeps its one scene. */
    public boolean canSwitchScene(boolean isPip) {
        // Depends only on isPip; the scene info plays no part.
        return !isPip;
    }
}
