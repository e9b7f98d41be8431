package com.belrozo.videobox.confapp.meeting.scene.share;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.scene.ZmShareSessionDelegate;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.model.render.BaseRenderUnit;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

/**
 * The render unit of a user's share. The renderer draws no frame here (renderer stand-in): while the unit runs,
 * its cover shows a plain tile with the sharer's name in place of the shared content.
 */
public class ZmUserShareRenderUnit extends BaseRenderUnit {
    private static final String TAG = "ZmUserShareRenderUnit";
    private long userId;
    private TextView tile;

    public ZmUserShareRenderUnit(boolean isKeyUnit, int groupIndex, int viewWidth, int viewHeight) {
        super(isKeyUnit, groupIndex, viewWidth, viewHeight, new ZmShareSessionDelegate());
    }

    /** Shows the share of the user of the conference instance. */
    public boolean startRunning(int confInstType, long userId) {
        if (mRenderInfo == 0) {
            return false;
        }
        if (confInstType != mConfInstType) {
            typeTransform(confInstType);
        }
        this.userId = userId;
        mRunning = true;
        updateUnit();
        return true;
    }

    @Override
    public boolean stopRunning(boolean isNydusReuse) {
        mRunning = false;
        userId = 0;
        if (tile != null && mCover != null) {
            mCover.removeView(tile);
        }
        tile = null;
        return true;
    }

    /** The tile shows the sharer's name as the meeting has it now. */
    @Override
    public void updateUnit() {
        if (!mRunning || mCover == null) {
            return;
        }
        if (tile == null) {
            tile = new TextView(mCover.getContext());
            tile.setGravity(Gravity.CENTER);
            tile.setBackgroundColor(ContextCompat.getColor(mCover.getContext(), R.color.zm_share_tile_background));
            tile.setTextColor(ContextCompat.getColor(mCover.getContext(), R.color.zm_share_tile_text));
            mCover.addView(tile, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        tile.setText(getSharerName());
        ZMLog.d(TAG, "updateUnit: share of " + userId);
    }

    public long getUserId() {
        return userId;
    }

    /** The name of the user whose share the unit shows, empty when the meeting no longer has the user. */
    public String getSharerName() {
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(mConfInstType);
        CmmUser user = confInst == null ? null : confInst.getUserById(userId);
        return user == null ? "" : user.getScreenName();
    }

    /**
     * The unit lays no annotation over the share (annotations are drawn by the share view's annotation layer),
     * so there is none to close when it changes sharer.
     */
    public void closeAnnotation() {
        ZMLog.d(TAG, "closeAnnotation: share of " + userId);
    }

    @Override
    public String getAccessibilityDescription() {
        return mRunning ? getSharerName() : "";
    }
}
