/*
 * Shows my own video in a preview of my camera. The view makes one ZmUserVideoRenderUnit that
 * covers its whole area, and startRunning later starts that unit for my node id in the default
 * conference instance. The start is queued with runWhenRendererReady, so a call made before the
 * renderer exists takes effect once it is ready. The camera id and rotation are recorded in
 * fields, but the unit is started with my node id alone, not with the camera id.
 */
package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.uservideo.ZmUserVideoRenderUnit;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.model.render.GLViewArea;
import com.belrozo.videobox.conference.model.render.ZmSingleCameraSubscribingView;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.RenderingUnit;

/**
 * The preview of my camera (join preview, video effects). No camera frames reach this app's render
 * stand-in, so its unit shows my video as every video shows here: my tile with my name.
 */
public class ZmPreviewVideoView extends ZmSingleCameraSubscribingView {
    @Nullable
    private String cameraId;
    private int rotation;

    public ZmPreviewVideoView(Context context) {
        super(context);
    }

    public ZmPreviewVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZmPreviewVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected RenderingUnit createRenderingUnit(int width, int height) {
        ZmUserVideoRenderUnit unit = new ZmUserVideoRenderUnit(getGroupIndex(), width, height);
        unit.init(this, new GLViewArea(0, 0, width, height), ConfInstManager.getInstance().getDefaultConfInst().getConfinstType());
        return unit;
    }

    /** My camera turned: the preview would turn its picture (no frames here, so nothing is drawn). */
    @Override
    public void onMyVideoRotationChanged(int rotation) {
        this.rotation = rotation;
    }

    /** Starts previewing the camera (null: no camera): my video shows in the unit. */
    public void startRunning(@Nullable String cameraId) {
        this.cameraId = cameraId;
        // Deferred until the renderer is ready, so mRenderingUnit is set by then. The instance and
        // myself are read when the task runs, not when startRunning is called. If getMyself is
        // null or the unit is of another type, nothing starts and nothing here tries again.
        runWhenRendererReady(() -> {
            IDefaultConfInst confInst = ConfInstManager.getInstance().getDefaultConfInst();
            CmmUser me = confInst.getMyself();
            if (mRenderingUnit instanceof ZmUserVideoRenderUnit && me != null) {
                ((ZmUserVideoRenderUnit) mRenderingUnit).startRunning(confInst.getConfinstType(), me.getNodeId());
            }
        });
    }
}
