/*
 * Base for fragments that show one thumbnail render view. The view is found before the base
 * onViewCreated so that registerUIs can attach it to the render proxy and point renderViewCallback
 * at the proxy with this fragment as host; unRegisterUIs releases and detaches them. Scene calls
 * through renderViewCallback show, reset, refresh or hide the thumbnail. Rendering runs only while
 * the fragment is resumed and not in picture-in-picture: checkPipMode starts or stops it on resume
 * and on each mode change, then asks the subclass to refresh its scene.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.conference.ui.view.render.ZmThumbnailRenderView;
import com.belrozo.videobox.conference.viewmodel.model.proxy.renderview.ThumbnailViewProxy;
import com.belrozo.videobox.conference.viewmodel.model.proxy.ui.ExtendedUICallback;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.proguard.RenderOperation;
import us.zoom.proguard.ThumbnailRenderCallback;
import us.zoom.videomeetings.R;

public abstract class ThumbnailFragment extends BaseMainFragment {
    /**
     * getTAG runs while this field is initialised, before a subclass's own fields are set, so its
     * result must not depend on them.
     */
    protected ThumbnailViewProxy<ZmThumbnailRenderView> thumbnailRenderProxy = new ThumbnailViewProxy<>(getTAG());

    private ZmThumbnailRenderView thumbnailView;

    private ZmBaseThumbnailRenderView.IEventListener thumbnailClickListener = new ZmBaseThumbnailRenderView.IEventListener() {
        @Override
        public void onClick() {
            ZMLog.d(getTAG(), "onClick: ");
            // A click is dropped only when the thumbnail is disabled and isInGR2 reports true;
            // otherwise the subclass handles it.
            if (isThumbnailDisabled() && ConfInstManager.getInstance().isInGR2()) {
                return;
            }
            onThumbnailClick();
        }
    };

    protected ThumbnailRenderCallback<ThumbnailViewProxy<ZmThumbnailRenderView>, ThumbnailFragment> renderViewCallback =
            new ThumbnailRenderCallback<ThumbnailViewProxy<ZmThumbnailRenderView>, ThumbnailFragment>() {

                @Override
                public void reset() {
                    ThumbnailViewProxy proxy = getTarget();
                    if (proxy != null) {
                        proxy.reset();
                    }
                }

                @Override
                public void updateRenderOperations(@Nullable List<RenderOperation> renderOperations) {
                    ExtendedUICallback callback = getTarget();
                    if (callback != null) {
                        callback.updateRenderOperations(renderOperations);
                    }
                }

                @Override
                public void hideThumbnail(boolean inDoubleClickScene) {
                    // Needs both target and host; the proxy hides first, a disabled thumbnail also
                    // releases its render view, and the view is made invisible in either case.
                    ThumbnailViewProxy proxy = getTarget();
                    ThumbnailFragment fragment = getHost();
                    if (proxy != null && fragment != null) {
                        proxy.hideThumbnail(inDoubleClickScene);
                        ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) proxy.getRenderView();
                        if (renderView != null) {
                            if (fragment.isThumbnailDisabled()) {
                                renderView.release();
                            }
                            renderView.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void refresh() {
                    ExtendedUICallback callback = getTarget();
                    if (callback != null) {
                        callback.refresh();
                    }
                }

                @Override
                public void setUserId(int userId, long scene, boolean changeUser) {
                    // In picture-in-picture mode user changes are ignored, leaving the thumbnail
                    // as checkPipMode left it.
                    if (ConfInstManager.getInstance().getYpMgr().isInPipMode()) {
                        return;
                    }
                    ThumbnailViewProxy proxy = getTarget();
                    if (proxy != null) {
                        ZmThumbnailRenderView renderView = (ZmThumbnailRenderView) proxy.getRenderView();
                        if (renderView != null) {
                            // The view is made visible and prepared before the proxy gets the new
                            // user.
                            renderView.setVisibility(View.VISIBLE);
                            proxy.prepareRenderView(renderView, changeUser);
                            proxy.setUserId(userId, scene, changeUser);
                        } else {
                            DebugUtils.throwNullPointer("setUserId");
                        }
                    }
                }
            };

    protected abstract boolean isThumbnailDisabled();
    protected abstract void refreshScene();

    protected abstract void onThumbnailClick();

    protected void setThumbnailSize(int width, int height) {
        // Has no effect before the view is found in onViewCreated.
        if (thumbnailView != null) {
            thumbnailView.updateSize(width, height);
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The proxy hears of the mode change only once the view exists; checkPipMode runs either
        // way.
        if (thumbnailView != null) {
            thumbnailRenderProxy.onPipModeChanged(thumbnailView, isInPictureInPictureMode);
        }
        checkPipMode();
    }

    @Override
    protected void onRealPause() {
        super.onRealPause();
        // Pauses rendering after the base has removed its observers; the view stays visible,
        // unlike on the picture-in-picture path.
        thumbnailRenderProxy.pauseRender();
        if (thumbnailView != null) {
            thumbnailView.stopRunning(false);
        }
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        // Rendering restarts only through checkPipMode, so a resume while in picture-in-picture
        // keeps it paused.
        checkPipMode();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Looked up before super.onViewCreated, which calls registerUIs; the listener is set
        // without a null check, so the layout needs a thumbnailRenderView.
        thumbnailView = view.findViewById(R.id.thumbnailRenderView);
        thumbnailView.setEventListener(thumbnailClickListener);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void registerUIs() {
        if (thumbnailView != null) {
            // The view is attached only if found, while the callback gets its target and host in
            // any case.
            thumbnailRenderProxy.attachRenderView(thumbnailView, false);
        }
        renderViewCallback.setTarget(thumbnailRenderProxy);
        renderViewCallback.setHost(this);
    }

    @Override
    protected void unRegisterUIs() {
        ZMLog.d(getTAG(), "unRegisterUIs");
        thumbnailRenderProxy.release();
        if (thumbnailView != null) {
            thumbnailView.release();
        }
        renderViewCallback.detach();
    }

    private void checkPipMode() {
        ZMLog.d(getTAG(), "checkPipMode mResumed=%b", mResumed);
        // In picture-in-picture rendering pauses and the view is stopped and hidden; otherwise
        // rendering starts only when the view exists and mResumed is true, so a mode change while
        // paused starts nothing.
        if (ConfInstManager.getInstance().getYpMgr().isInPipMode()) {
            thumbnailRenderProxy.pauseRender();
            if (thumbnailView != null) {
                thumbnailView.stopRunning(false);
                thumbnailView.setVisibility(View.INVISIBLE);
            }
        } else {
            // start render
            if (thumbnailView != null && mResumed) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    DebugUtils.throwNullPointer("checkPipMode");
                    return;
                }
                thumbnailRenderProxy.startRender(activity, getViewLifecycleOwner());
            }
        }

        // Runs on every path except the missing-activity return.
        refreshScene();
    }

}
