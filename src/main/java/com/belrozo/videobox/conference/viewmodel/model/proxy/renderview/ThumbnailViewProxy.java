/*
 * Drives one thumbnail render view that can show either a participant's video or a screen share,
 * and sends each call to a UserVideoHandler or a ShareHandler. The isShare field is set when a
 * view is initialized and attached, and it picks the target for release, state, user-list and
 * refresh calls. Attach and lifecycle binding instead pick by the view's own b() result, and
 * detach and live-data release go to both handlers. A view must be attached before bindLifecycle,
 * since binding with no view reports a null and registers nothing. The delegate listener turns
 * conference events into handler calls and drops events that do not fit the current mode.
 */
package com.belrozo.videobox.conference.viewmodel.model.proxy.renderview;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.ShareHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.SingleRenderViewHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.handler.UserVideoHandler;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ExtendedUICallback;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.RenderingUnit;
import us.zoom.proguard.ThumbnailRenderListener;
import us.zoom.proguard.UsersStatusInfo;

/**
 * proxy for thumbnail render view
 */
public class ThumbnailViewProxy<T extends ZmBaseThumbnailRenderView>
        extends SingleRenderViewHandler<T>
        implements ExtendedUICallback {

    private static final String TAG = "ZmTumbnailViewProxy";

    /**
     * Receives view calls while the thumbnail shows video; it is created eagerly, so both handlers
     * exist for the proxy's whole life.
     */
    private UserVideoHandler userVideoHandler = new UserVideoHandler<>(
            "ZmUserVideoViewHandlerZmTumbnailViewProxy");

    /**
     * Receives view calls while the thumbnail shows a share; it is always present, even when no
     * share is shown.
     */
    private ShareHandler shareHandler = new ShareHandler<>(
            "ZmUserShareViewHandlerZmTumbnailViewProxy");

    /**
     * Current mode; false until initAndAttachRenderView or reinitRenderView sets it, so a fresh
     * proxy routes to the video handler.
     */
    private boolean isShare = false;

    public ThumbnailViewProxy(@NonNull String logTag) {
        super(logTag);
    }

    /**
     * Releases only the handler for the current mode; the other handler is not touched.
     */
    @Override
    public void release() {
        if (isShare) {
            shareHandler.release();
        } else {
            userVideoHandler.release();
        }
    }

    /**
     * Rebuilds the view only when the requested mode differs from the stored one. For example,
     * with the stored mode false and true requested, the view is released, re-initialized, marked
     * as a share and reattached. With the same mode the view stays attached and is only
     * initialized if it reports needInit.
     */
    public void reinitRenderView(@NonNull T curRenderView, boolean isShare) {
        boolean isShareChanged = isShare != this.isShare;
        if (isShareChanged) {
            T newRenderView = curRenderView;
            newRenderView.release();
            newRenderView.init(VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.Thumbnail, true, true);
            // The field is updated before attach, so later state, list and refresh calls reach the
            // handler for the new mode.
            this.isShare = isShare;
            newRenderView.setShowShare(isShare);
            attachRenderView(newRenderView);
        }

        // Checked on both paths, after any re-init done above.
        if (curRenderView.needInit()) {
            curRenderView.init(VideoBoxApplication.getNonNullInstance(),
                    VideoRenderer.Type.Thumbnail, true, true);
        }
    }

    @Override
    public void detachRenderView() {
        // Read before the base detach, so the log shows the mode of the view as it was attached.
        boolean oldIsShare = getRenderView() != null && getRenderView().b();
        super.detachRenderView();
        ZMLog.d(getLogTag(), "dettachRenderView isShare=%b", oldIsShare);
        // Both handlers are detached whatever the mode, so the view is let go by whichever handler
        // held it.
        shareHandler.detachRenderView();
        userVideoHandler.detachRenderView();

    }

    @Override
    public void releaseLiveData() {
        super.releaseLiveData();
        // As with detach, both handlers drop their live data regardless of mode.
        userVideoHandler.releaseLiveData();
        shareHandler.releaseLiveData();
    }

    @NonNull
    public UserVideoHandler getUserVideoHandler() {
        return userVideoHandler;
    }

    @Override
    public void attachRenderView(@NonNull T renderView) {
        super.attachRenderView(renderView);
        ZMLog.d(getLogTag(), "attachRenderView isShare=%b", renderView.b());
        // The handler is chosen from the view's b() rather than the isShare field, so the view's
        // own setting decides which handler holds it.
        if (renderView.b()) {
            shareHandler.attachRenderView(renderView);
        } else {
            userVideoHandler.attachRenderView(renderView);
        }
    }

    /**
     * Passes !stopRunning to the unit's startOrStopExtensions, so true becomes false. A view with
     * no rendering unit is left alone.
     */
    public void setExtensionsRunning(@NonNull T zmSingleRenderView, boolean stopRunning) {
        RenderingUnit unit = zmSingleRenderView.getRenderingUnit();
        if (unit != null) {
            unit.startOrStopExtensions(!stopRunning);
        }
    }

    /**
     * Registers two live-data observers, and each calls the view's a with false and two zero
     * floats. A null value is reported through DebugUtils and the view is not touched, and an
     * event that arrives with no view attached does nothing.
     */
    private void observeToolbarEvents(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        HashMap<ZmConfLiveDataType, Observer> observerHashMap = new HashMap<>();
        observerHashMap.put(ZmConfLiveDataType.ON_TOOLBAR_VISIBILITY,
                (Observer<Boolean>) value -> {
                    if (value == null) {
                        DebugUtils.throwNullPointer("ON_TOOLBAR_VISIBILITY");
                        return;
                    }
                    ZmBaseThumbnailRenderView renderView = getRenderView();
                    if (renderView != null) {
                        renderView.a(false, 0.0f, 0.0f);
                    }
                });

        observerHashMap.put(ZmConfLiveDataType.ON_FOLD_STATUS_CHANGE,
                (Observer<Boolean>) value -> {
                    if (value == null) {
                        DebugUtils.throwNullPointer("ON_TOOLBAR_VISIBILITY");
                        return;
                    }
                    ZmBaseThumbnailRenderView renderView = getRenderView();
                    if (renderView != null) {
                        renderView.a(false, 0.0f, 0.0f);
                    }
                });
        LiveDataBinder.bindLiveDataObservers(activity, lifecycleOwner, observerHashMap);
    }

    @Override
    public void bindLifecycle(FragmentActivity activity, @NonNull LifecycleOwner lifecycleOwner) {
        ZmBaseThumbnailRenderView renderView = getRenderView();
        // With no view attached nothing is bound, not even the toolbar observers below, so attach
        // must come first.
        if (renderView == null) {
            DebugUtils.throwNullPointer("startListener");
            return;
        }
        if (renderView.b()) {
            shareHandler.bindLifecycle(activity, lifecycleOwner);
        } else {
            userVideoHandler.bindLifecycle(activity, lifecycleOwner);
        }
        observeToolbarEvents(activity, lifecycleOwner);
    }

    /**
     * Takes the mode from the argument, not the stored field, and wraps the pair as
     * ActiveUserData(confInstType, userId) for the chosen handler's onActiveVideoChanged.
     */
    @Override
    public void onGalleryPageChanged(
            int confInstType,
            long userId,
            boolean isShare) {
        ZMLog.d(getLogTag(), "setUserId isShare=%b", isShare);
        if (isShare) {
            this.shareHandler.onActiveVideoChanged(new ActiveUserData(confInstType, userId));
        } else {
            this.userVideoHandler.onActiveVideoChanged(new ActiveUserData(confInstType, userId));
        }
    }

    @Override
    public void onStateChanged(boolean stopRender) {
        // Uses the stored mode, not the view's b(), to pick the handler.
        ZMLog.d(getLogTag(), "stopRender isShare=%b", isShare);
        if (isShare) {
            shareHandler.onStateChanged(stopRender);
        } else {
            userVideoHandler.onStateChanged(stopRender);
        }
    }

    @Override
    public void onUserListChanged(@NonNull List<RenderOperation> renderInfos) {

        if (isShare) {
            this.shareHandler.onUserListChanged(renderInfos);
        } else {
            this.userVideoHandler.onUserListChanged(renderInfos);
        }
    }

    /**
     * Always initializes the view, unlike reinitRenderView. It then stores the mode and marks the
     * view before attachRenderView picks a handler.
     */
    public void initAndAttachRenderView(
            @NonNull T renderView,
            boolean isShare) {
        ZMLog.d(getLogTag(), "initAndattachRenderView isShare=%b", isShare);
        renderView.init(VideoBoxApplication.getNonNullInstance(),
                VideoRenderer.Type.Thumbnail, true, true);
        this.isShare = isShare;
        renderView.setShowShare(isShare);
        attachRenderView(renderView);
    }

    /**
     * Restarts rendering with the same conference instance type and user id the view already had.
     * The cast requires the attached view to be a ZmThumbnailRenderView.
     */
    @Override
    public void onRelease() {
        ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) getRenderView();
        if (renderView != null) {
            renderView.stopRunning();
            renderView.startRunning(renderView.getConfInstType(),
                    renderView.getUserId());
        }
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onRefresh() {
        // Most delegate events end here, so they also follow the stored mode.
        if (isShare) {
            shareHandler.onRefresh();
        } else {
            userVideoHandler.onRefresh();
        }
    }

    /** The thumbnail shows nobody now. */
    public void reset() {
        // Without an attached view this is a no-op; otherwise the view's stopRunning is called
        // with true.
        T renderView = getRenderView();
        if (renderView != null) {
            renderView.stopRunning(true);
        }
    }

    /** The thumbnail hides: its render stops (inDoubleClickScene: the scene was switched by a double tap). */
    public void hideThumbnail(boolean inDoubleClickScene) {
        // Goes through onStateChanged, so stopRender=true reaches only the handler for the current
        // mode.
        onStateChanged(true);
    }

    /**
     * Alias for reinitRenderView.
     */
    public void prepareRenderView(@NonNull T renderView, boolean isShare) {
        reinitRenderView(renderView, isShare);
    }

    /**
     * Alias for onGalleryPageChanged, so the mode again comes from the argument.
     */
    public void setUserId(int confInstType, long userId, boolean isShare) {
        onGalleryPageChanged(confInstType, userId, isShare);
    }

    /**
     * Overload that also initializes the view; it delegates to initAndAttachRenderView.
     */
    public void attachRenderView(@NonNull T renderView, boolean isShare) {
        initAndAttachRenderView(renderView, isShare);
    }

    /**
     * Entering PiP passes true, which setExtensionsRunning inverts to
     * startOrStopExtensions(false). The inherited onPipModeChanged then receives the same flag.
     */
    public void onPipModeChanged(@NonNull T renderView, boolean inPip) {
        setExtensionsRunning(renderView, inPip);
        onPipModeChanged(inPip);
    }

    /** The events a thumbnail view hears, handed to the handler of what it shows (a share or a video). */
    public ThumbnailRenderListener getDelegate() {
        return delegate;
    }

    /**
     * Video-only events are dropped while isShare is true, and the data-size event is used only in
     * share mode. The remaining events fall back to onRefresh, which routes by mode itself.
     */
    private final ThumbnailRenderListener delegate = new ThumbnailRenderListener() {
        @Override
        public void onUserVideoChanged(ActiveUserData activeUserData) {
            if (!isShare) {
                userVideoHandler.onActiveVideoChanged(activeUserData);
            }
        }

        @Override
        public void onUserInfoChanged(ActiveUserData activeUserData) {
            if (!isShare) {
                userVideoHandler.sinkUserNameChanged(activeUserData);
            }
        }

        @Override
        public void onUserDataChanged(ActiveUserData activeUserData) {
            if (isShare) {
                // Only the conference instance type and user id are taken from the event.
                shareHandler.updateShareDataSize(activeUserData.getConfInstType(), activeUserData.getUserId());
            }
        }

        @Override
        public void onSwitchCamera(boolean isBefore) {
            if (!isShare) {
                userVideoHandler.sinkSwitchCamera(isBefore);
            }
        }

        @Override
        public void onSpotlightStatusChanged() {
            if (!isShare) {
                userVideoHandler.onSpotlightStatusChanged();
            }
        }

        @Override
        public void onVideoFocusModeWhitelistChanged() {
            if (!isShare) {
                userVideoHandler.onVideoFocusModeWhitelistChanged();
            }
        }

        // Conference-wide changes carry no payload here, and each one maps to a refresh of the
        // current handler.
        @Override
        public void onConfStatusChanged() {
            onRefresh();
        }

        @Override
        public void onUserStatusUpdated() {
            onRefresh();
        }

        @Override
        public void onLayoutChanged() {
            onRefresh();
        }

        @Override
        public void onPtCommonEvent() {
            onRefresh();
        }

        @Override
        public void onUsersInfoChanged(UsersStatusInfo usersStatusInfo) {
            if (!isShare) {
                userVideoHandler.sinkPictureReady(usersStatusInfo);
            }
        }

        @Override
        public void onUsersVideoChanged(UsersStatusInfo usersStatusInfo) {
            if (!isShare) {
                userVideoHandler.onUserVideoStatusChanged(usersStatusInfo);
            }
        }

        @Override
        public void onUsersAudioChanged(UsersStatusInfo usersStatusInfo) {
            if (!isShare) {
                userVideoHandler.onUserAudioStatus(usersStatusInfo);
            }
        }

        @Override
        public void onUsersDataChanged(UsersStatusInfo usersStatusInfo) {
            // The status info is ignored; the current handler is refreshed instead.
            onRefresh();
        }

        @Override
        public void onUsersLeft(UsersStatusInfo usersStatusInfo) {
            onRefresh();
        }

        @Override
        public void onRenderDataChanged() {
            onRefresh();
        }

        @Override
        public void refresh() {
            onRefresh();
        }
    };
}
