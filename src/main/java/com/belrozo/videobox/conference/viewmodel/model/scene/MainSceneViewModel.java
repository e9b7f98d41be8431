package com.belrozo.videobox.conference.viewmodel.model.scene;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.BaseShareRenderHandler;
import us.zoom.proguard.BaseVideoRenderHandler;
import us.zoom.proguard.ShareActiveUserInfo;
import us.zoom.proguard.UiCallback;
import us.zoom.proguard.UiListenerRegistry;

/**
 * The model of the main scene that shows a share with the active user's video beside it: its fragment registers
 * its share and video render handlers, and the scene tells them the share shown (the share source's user) and the
 * user who speaks, each time the meeting changes either.
 */
public class MainSceneViewModel extends SceneViewModel {
    private final UiListenerRegistry listenerRegistry = new UiListenerRegistry();
    /** Whether the share is the large view and the video the small one (swapped by the user). */
    private boolean swapped = true;

    public MainSceneViewModel(ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    protected String getTAG() {
        return "ZmMainSceneViewModel";
    }

    public UiListenerRegistry getListenerRegistry() {
        return listenerRegistry;
    }

    /** The scene's fragment adds its own UI callback only in picture-in-picture, where it stands for the scene. */
    public boolean hasUiListener() {
        return ConfUIStatusMgr.getInstance().isInPipMode();
    }

    public void setSwapped(boolean swapped) {
        this.swapped = swapped;
        refreshScene();
    }

    /** The share handlers show the share of the active share source, the video handlers the user who speaks. */
    public void refreshScene() {
        ShareActiveUserInfo source = ShareUiEventMgr.getInstance()
                .getSourceState(ConfInstManager.getInstance().getMultiScreenStatus().isMultiScreen());
        if (source.getSourceId() > 0L) {
            for (BaseShareRenderHandler<?, ?> handler : listenerRegistry.getShareHandlers()) {
                handler.onActiveVideoChanged(source);
            }
        }
        ActiveUserData speaker = getActiveUser();
        for (BaseVideoRenderHandler<?, ?> handler : listenerRegistry.getVideoHandlers()) {
            if (speaker == null) {
                handler.onRenderReleased(true);
            } else if (!speaker.equals(handler.getVideoData())) {
                handler.onActiveVideoChanged(speaker);
            }
        }
    }

    @Nullable
    private ActiveUserData getActiveUser() {
        ConfSceneViewModel scene = (ConfSceneViewModel) viewModel.getConfModel(ConfSceneViewModel.class.getName());
        return scene == null ? null : scene.getActiveUser();
    }

    public void onResume() {
        refreshScene();
    }

    /** My video's sending changed: the scene's UI callbacks update, the scene shows itself anew. */
    public void onVideoSendingStatusChanged() {
        for (UiCallback callback : listenerRegistry.getUiCallbacks()) {
            callback.onVideoUpdated();
        }
        refreshScene();
    }

    /** A user's video size changed: the video handlers render anew. */
    public void onVideoDataSizeChanged() {
        for (BaseVideoRenderHandler<?, ?> handler : listenerRegistry.getVideoHandlers()) {
            handler.onRenderRefresh();
        }
    }

    /** A user joined or left (the event): the scene shows who shares and speaks now. */
    public void onUserUiEvent(int event) {
        refreshScene();
    }

    /** The scene's fragment view is gone: the share is the large view again when it comes back. */
    public void onViewDestroyed() {
        swapped = true;
    }

    /** A tap on the share: the scene takes none (no remote control of a share here), the fragment does. */
    public boolean onTouchClick(float x, float y) {
        return false;
    }

    public boolean onDoubleClick(float x, float y) {
        return false;
    }

    /** A two-finger drag scrolls the share where a share handler can scroll at that point. */
    public boolean onDoubleDragging(float x, float y, float translateX, float translateY) {
        for (BaseShareRenderHandler<?, ?> handler : listenerRegistry.getShareHandlers()) {
            if (handler.canScroll(translateX, translateY)) {
                return true;
            }
        }
        return false;
    }

    public boolean onLongClick(float x, float y) {
        return false;
    }
}
