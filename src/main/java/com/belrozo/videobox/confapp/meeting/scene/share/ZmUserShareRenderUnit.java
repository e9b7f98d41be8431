/*
 * Render unit that shows one user's shared screen. startRunning hands the unit, the conference
 * instance type and the user id to VideoRenderUnitHandler with the share stream; stopRunning and
 * release clear the user and the running flag. Start and stop both do nothing and return false
 * while mRenderInfo is 0. updateUnit shows the same user's share again, but only while running;
 * the share view calls it when the shown user's content changes size.
 */
package com.belrozo.videobox.confapp.meeting.scene.share;

import com.belrozo.videobox.conference.model.render.BaseRenderUnit;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.UserRenderingUnit;
import us.zoom.proguard.VideoRenderUnitHandler;

/**
 * The render unit of a user's share: the renderer shows the share of the user it is started for (the renderer
 * stand-in draws it as a plain tile with the sharer's name) until it stops.
 */
public class ZmUserShareRenderUnit extends BaseRenderUnit implements UserRenderingUnit {
    private static final String TAG = "ZmUserShareRenderUnit";
    private long userId;

    public ZmUserShareRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight, new VideoRenderUnitHandler());
    }

    @Override
    public boolean startRunning(int confInstType, long userId) {
        // With no render info, nothing is shown and the stored user keeps its old value.
        if (mRenderInfo == 0) {
            return false;
        }
        // A user of another instance type first moves the unit to that type, so later updateUnit
        // calls pass the new mConfInstType.
        if (confInstType != mConfInstType) {
            typeTransform(confInstType);
        }
        this.userId = userId;
        // The running flag is whatever show returns. A refused show leaves the unit not running
        // while userId still holds the requested user.
        mRunning = VideoRenderUnitHandler.show(this, confInstType, userId, VideoRenderUnitHandler.STREAM_SHARE);
        return mRunning;
    }

    @Override
    public boolean stopRunning(boolean isNydusReuse) {
        if (mRenderInfo == 0) {
            return false;
        }
        VideoRenderUnitHandler.stopShowing(this);
        mRunning = false;
        // Zero means no user, so getUserId returns 0 after a stop.
        userId = 0;
        return true;
    }

    /** The share is shown again, as the sharer's content now is. */
    @Override
    public void updateUnit() {
        if (mRunning) {
            VideoRenderUnitHandler.show(this, mConfInstType, userId, VideoRenderUnitHandler.STREAM_SHARE);
        }
    }

    @Override
    public boolean release() {
        userId = 0;
        mRunning = false;
        return super.release();
    }

    @Override
    public long getUserId() {
        return userId;
    }

    /**
     * The unit lays no annotation over the share (annotations are drawn by the share view's annotation layer),
     * so there is none to close when it changes sharer.
     */
    public void closeAnnotation() {
        ZMLog.d(TAG, "closeAnnotation: share of " + userId);
    }
}
