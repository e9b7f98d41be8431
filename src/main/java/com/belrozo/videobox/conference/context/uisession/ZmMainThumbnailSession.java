/*
 * Drives a single thumbnail render view in the main conference activity from three UI commands:
 * run, stop and update. A run stores the scene to show, initialises the view for the requested
 * Type (or re-initialises it if the Type differs), shows it and starts rendering a user. Stop
 * halts and hides the view. Update either stops it while GRMgr.isInGR() is true or resizes it to
 * the current scene. The stored scene also decides what a tap on the thumbnail does.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ConfContextSession;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.view.video.PreviewScene;
import com.belrozo.videobox.view.video.ShareScene;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.VideoScene;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfSessionEnv;
import us.zoom.proguard.UICommand;
import us.zoom.proguard.UISessionRegistry;
import us.zoom.proguard.ThumbnailRunData;
import us.zoom.proguard.ZmUiUtils;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmMainThumbnailSession extends ConfContextSession {
    private static final String TAG = "ZmMainThumbnailSession";
    private static final HashSet<ZmConfUICmdType> SUPPORTED_CMDS = new HashSet<>();
    /**
     * Scene from the latest run command, read by click handling and refreshRendering;
     * initRenderView does nothing while it is null.
     */
    private VideoScene renderSource;
    private boolean initialized;
    private ThumbnailRenderView renderView;
    /**
     * Type the view was last initialised for, reset to None on release; runThumbnail
     * re-initialises when a command asks for a different one.
     */
    private Type renderType = Type.None;

    static {
        SUPPORTED_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
        SUPPORTED_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
        SUPPORTED_CMDS.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
    }

    public ZmMainThumbnailSession(UISessionRegistry uiRegistry,
                                  ConfSessionEnv env) {
        super(uiRegistry, env);
    }

    @Override
    public void onSessionAttached(ZMActivity activity,
                                  ZmContextGroupSessionType sessionType) {
        super.onSessionAttached(activity, sessionType);
        if (uiRegistry != null) {
            uiRegistry.register(this, SUPPORTED_CMDS);
        }
    }

    @Override
    public void onActivityAttached(ZMActivity activity) {
        super.onActivityAttached(activity);
        // The view is looked up once and kept across later attaches, and the layout must contain
        // thumbnailRenderView because the result is used without a null check.
        if (renderView == null) {
            renderView = activity.findViewById(R.id.thumbnailRenderView);
            renderView.setEventListener(new ZmBaseThumbnailRenderView.ThumbnailEventListener() {
                @Override
                public void onClick() {
                    if (renderSource instanceof ShareScene) {
                        ShareScene scene = (ShareScene) renderSource;
                        scene.onTap();
                    } else if (renderSource instanceof PreviewScene) {
                        // Preview clicks are ignored while ConfInstManager reports the conference
                        // as blocked; share taps are not.
                        if (!ConfInstManager.getInstance().isBlocked()) {
                            PreviewScene scene = (PreviewScene) renderSource;
                            scene.handleClick();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onActivityDetached(ZMActivity activity) {
        super.onActivityDetached(activity);
        if (uiRegistry != null) {
            uiRegistry.unregister(this, SUPPORTED_CMDS);
        }
    }

    @Override
    protected ZmUISessionType getSessionType() {
        return ZmUISessionType.Main_Thumbnail;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected <T> boolean onUICommand(UICommand<T> command) {
        ZmConfUICmdType cmd = command.getInfo().getType();
        switch (cmd) {
            case MAIN_THUMBNAIL_RUN: {
                T data = command.getData();
                // A null payload passes the cast and is ignored by runThumbnail, while any payload
                // that is not ThumbnailRunData makes the cast throw.
                runThumbnail((ThumbnailRunData) data);
                return true;
            }
            case MAIN_THUMBNAIL_STOP: {
                stopRendering();
                return true;
            }
            case MAIN_THUMBNAIL_UPDATE: {
                refreshRendering();
                return true;
            }
        }

        return false;
    }

    private void runThumbnail(ThumbnailRunData extra) {
        ZMLog.d(TAG, "run() called with: data = [" + extra + "]");
        if (extra == null) {
            return;
        }
        VideoScene scene = extra.getScene();
        Type type = extra.getType();
        int userId = extra.getUserId();
        long reuseKey = extra.getReuseKey();
        // View-only meetings accept only preview scenes; any other scene leaves the current
        // thumbnail untouched.
        if (ConfInstManager.getInstance().getConfContext().isViewOnlyMeeting()) {
            if (!(scene instanceof PreviewScene)) {
                return;
            }
        }
        if (ImmersiveStatusMgr.getInstance().isCustomLayoutLoaded()) {
            ZMLog.d(TAG, "Run thumbnail when immersive mode is enabled");
            DeviceUtils.logCall("ZmMainThumbnailSession.run()");
        }
        // Set before initRenderView, which returns early while renderSource is null.
        renderSource = scene;
        if (!initialized) {
            initRenderView(type);
        }
        // Example: after a Video run, a Share run finds renderType Video, so the view is released
        // and re-initialised with share display on. If the first init failed, renderType is still
        // None, so this pair retries the init.
        if (renderType != type) {
            releaseRenderView();
            initRenderView(type);
        }
        if (renderView == null) {
            return;
        }
        // On large screens a preview scene is stored but not shown, so the view keeps its current
        // visibility.
        if (ZmUiUtils.isLargeScreen()) {
            if (renderSource != null
                    && renderSource instanceof PreviewScene) {
                return;
            }
        }
        renderView.setVisibility(View.VISIBLE);
        // When ConfHelper.checkRenderable rejects the new user and reuse key against the view's
        // current conf instance type and user, the old render is stopped before the new one
        // starts.
        if (!ConfHelper.checkRenderable(userId, reuseKey, renderView.getConfInstType(), renderView.getUserId())) {
            renderView.stopRunning();
        }
        renderView.startRunning(userId, reuseKey);
    }

    private void releaseRenderView() {
        ZMLog.d(TAG, "release() called");
        if (renderView == null) {
            return;
        }
        renderView.release();
        // Resetting both fields makes the next initRenderView call run in full; the view itself is
        // kept for reuse.
        renderType = Type.None;
        initialized = false;
    }

    private void initRenderView(Type type) {
        ZMLog.d(TAG, "init() called with: type = [" + type + "]");
        if (renderSource == null) {
            return;
        }
        // Without a view or an activity nothing changes, so initialized stays false and renderType
        // keeps its old value.
        if (renderView != null && activity != null) {
            renderType = type;
            renderView.setShowShare(type == Type.Share);
            renderView.init(activity, VideoRenderer.Type.Thumbnail, true, true);
            initialized = true;
        }
    }

    private void stopRendering() {
        ZMLog.d(TAG, "stop() called");
        if (renderView == null) {
            return;
        }
        renderView.stopRunning();
        // INVISIBLE keeps the view's layout space, and initialized and renderType stay set, so a
        // later run with the same type skips init.
        renderView.setVisibility(View.INVISIBLE);
    }

    public void refreshRendering() {
        ZMLog.d(TAG, "update() called");
        // A null scene also fails the instanceof test, so while in GR this path stops rendering
        // even before any run.
        if ((!(renderSource instanceof PreviewScene))
                && GRMgr.getInstance().isInGR()) {
            stopRendering();
            return;
        }
        if (renderView != null) {
            if (renderSource != null) {
                renderView.refreshLayout(false, renderSource.getSceneWidth(), renderSource.getSceneHeight());
            }
        }
    }

    public enum Type {
        None, Video, Share
    }
}
