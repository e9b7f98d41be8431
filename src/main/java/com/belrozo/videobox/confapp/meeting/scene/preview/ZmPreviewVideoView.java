package com.belrozo.videobox.confapp.meeting.scene.preview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.render.ZmSingleCameraSubscribingView;

import us.zoom.proguard.RenderingUnit;

/**
 * The preview of my camera (join preview, video effects). No camera frames reach this app's render
 * stand-in, so no render unit is made: the view keeps which camera it previews.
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
        return null;
    }

    /** My camera turned: the preview would turn its picture (no frames here, so nothing is drawn). */
    @Override
    public void onMyVideoRotationChanged(int rotation) {
        this.rotation = rotation;
    }

    /** Starts previewing the camera (null: no camera). */
    public void startRunning(@Nullable String cameraId) {
        this.cameraId = cameraId;
    }
}
