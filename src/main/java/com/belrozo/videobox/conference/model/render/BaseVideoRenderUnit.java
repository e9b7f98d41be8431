/*
 * Base for video rendering units. Both constructors pass the accessibility flag and layer keys to
 * BaseRenderUnit together with a new VideoRenderUnitHandler, and the second also passes a buffer
 * layer key. When the local video's rotation changes, it forwards the rotation and this unit's
 * render info to the current conference's video session. startRunning is left to subclasses.
 */
package com.belrozo.videobox.conference.model.render;

import us.zoom.proguard.VideoRenderUnit;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.proguard.MyVideoRotationListener;
import us.zoom.proguard.VideoRenderUnitHandler;

public abstract class BaseVideoRenderUnit extends BaseRenderUnit implements MyVideoRotationListener, VideoRenderUnit {

    protected BaseVideoRenderUnit(boolean supportAccessibilityFeatures, int renderInfoListVersion, int extensionLayerKey, int loopbackOperatorLayerKey) {
        super(supportAccessibilityFeatures, renderInfoListVersion, extensionLayerKey, loopbackOperatorLayerKey, new VideoRenderUnitHandler());
    }

    protected BaseVideoRenderUnit(boolean supportAccessibilityFeatures, int renderInfoListVersion, int extensionLayerKey, int loopbackOperatorLayerKey, int bufferLayerKey) {
        super(supportAccessibilityFeatures, renderInfoListVersion, extensionLayerKey, loopbackOperatorLayerKey, bufferLayerKey, new VideoRenderUnitHandler());
    }

    @Override
    public void onMyVideoRotationChanged(int rotation) {
        // Rotation is ignored while the unit is not running, and also when the conference has no
        // video object.
        if (!this.mRunning) {
            return;
        }
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoObj == null) {
            return;
        }
        videoObj.rotateDevice(rotation, this.mRenderInfo);
    }

    @Override
    public abstract boolean startRunning(@Nullable String source);

}
