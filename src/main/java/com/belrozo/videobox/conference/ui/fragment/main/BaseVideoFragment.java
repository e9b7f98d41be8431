/*
 * Base for the main-area video fragments. Each real resume calls onSceneShown after the base
 * resume work, and each picture-in-picture change calls checkPipMode after the base handling of
 * that change.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import us.zoom.proguard.UiCallback;

/**
 * Base of the main-area fragments that show a scene's video: the scene is shown each time the fragment really
 * resumes, and a picture-in-picture change makes the fragment check its scene. Its base UI proxy is the
 * fragment's UI callback, which the scene UI manager holds in picture-in-picture.
 */
public abstract class BaseVideoFragment extends BaseMainFragment {

    /**
     * Refers to the uiCallback the base fragment holds when this field is initialized.
     */
    protected final UiCallback baseUiProxy = uiCallback;

    /** The scene is shown: the fragment's scene model shows what it should now. */
    protected abstract void onSceneShown();

    /** The picture-in-picture mode changed: the scene refreshes for it. */
    protected abstract void checkPipMode();

    /** Whether the toolbar hides itself after a while over this fragment. */
    protected boolean isAutoHideEnabled() {
        return true;
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        // Runs after super, so the base resume work is done before the scene shows.
        onSceneShown();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Runs after super, so the base fragment has handled the mode change before the scene
        // checks it.
        checkPipMode();
    }
}
