/*
 * Render unit for one user's camera video. startRunning shows the user's video stream through
 * VideoRenderUnitHandler and, when that succeeds, starts the unit's extensions; stopRunning stops
 * the extensions before it stops showing. Both do nothing and return false while mRenderInfo is 0.
 * The string-based startRunning always returns false, so only the user-based start shows anything.
 */
package com.belrozo.videobox.confapp.meeting.scene.uservideo;

import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.model.render.BaseVideoRenderUnit;

import us.zoom.proguard.UserRenderingUnit;
import us.zoom.proguard.VideoRenderUnitHandler;

/**
 * The render unit of one user's video (a gallery slot or the active video): the renderer shows the stream of the
 * user it is started for until it stops; typeTransform follows the user's conference instance.
 */
public class ZmUserVideoRenderUnit extends BaseVideoRenderUnit implements UserRenderingUnit {
    private long mUserId;

    public ZmUserVideoRenderUnit(int groupIndex, int viewWidth, int viewHeight) {
        super(false, groupIndex, viewWidth, viewHeight);
    }

    @Override
    public boolean startRunning(int confInstType, long userId) {
        if (mRenderInfo == 0) {
            return false;
        }
        if (confInstType != mConfInstType) {
            typeTransform(confInstType);
        }
        mUserId = userId;
        // Extensions start only after a successful show, and stopRunning stops them only while
        // running, so each start is paired with one stop.
        mRunning = VideoRenderUnitHandler.show(this, confInstType, userId, VideoRenderUnitHandler.STREAM_VIDEO);
        if (mRunning) {
            startOrStopExtensions(true);
        }
        return mRunning;
    }

    /** The unit shows no other source than a user's video. */
    @Override
    public boolean startRunning(@Nullable String source) {
        return false;
    }

    @Override
    public boolean stopRunning(boolean isNydusReuse) {
        if (mRenderInfo == 0) {
            return false;
        }
        if (mRunning) {
            startOrStopExtensions(false);
        }
        VideoRenderUnitHandler.stopShowing(this);
        mRunning = false;
        mUserId = 0;
        return true;
    }

    @Override
    public boolean release() {
        // The user and flag are cleared before the base release, so getUserId reports no user
        // afterwards whatever the base returns.
        mUserId = 0;
        mRunning = false;
        return super.release();
    }

    @Override
    public long getUserId() {
        return mUserId;
    }
}
