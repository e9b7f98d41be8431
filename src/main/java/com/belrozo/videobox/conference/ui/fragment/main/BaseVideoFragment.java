package com.belrozo.videobox.conference.ui.fragment.main;

import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.ViewProxyBase;

/**
 * Base of the main-area fragments that show a scene's video: the scene is shown each time the fragment really
 * resumes, and a picture-in-picture change makes the fragment check its scene. In picture-in-picture its base UI
 * proxy stands for the whole scene with the scene UI manager: a refresh of the scene reaches the fragment.
 */
public abstract class BaseVideoFragment extends BaseMainFragment {

    protected final ViewProxyBase<View, BaseVideoFragment> baseUiProxy = new BaseUiProxy(this);

    /** The scene is shown: the fragment's scene model shows what it should now. */
    protected abstract void onSceneShown();

    /** The picture-in-picture mode changed: the scene refreshes for it. */
    protected abstract void checkPipMode();

    /** Whether the toolbar hides itself after a while over this fragment. */
    protected boolean isAutoHideEnabled() {
        return true;
    }

    /** The base has no view of its own to register: its subclasses register their views' proxies. */
    @Override
    protected void registerUIs() {
    }

    @Override
    protected void unRegisterUIs() {
    }

    @Override
    protected void onRealResume() {
        super.onRealResume();
        onSceneShown();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        checkPipMode();
    }

    private static class BaseUiProxy extends ViewProxyBase<View, BaseVideoFragment> {
        BaseUiProxy(BaseVideoFragment fragment) {
            setFragment(fragment);
        }

        @Override
        public void onRefresh() {
            BaseVideoFragment fragment = getFragment();
            if (fragment != null) {
                fragment.checkPipMode();
            }
        }

        @Override
        public void onActiveVideoChanged(ActiveUserData newUser) {
        }

        @Override
        public void restartRunning() {
        }

        @Override
        public void onUserListChanged(List<RenderOperation> renderOperations) {
        }

        @Override
        public void onStateChanged(boolean isStateChanged) {
        }

        @Override
        public void onVideoUpdated() {
        }

        @Nullable
        @Override
        public ActiveUserData getActiveUserData() {
            return null;
        }
    }
}
