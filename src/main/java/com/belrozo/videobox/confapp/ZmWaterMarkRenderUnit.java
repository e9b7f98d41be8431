/*
 * Manages a watermark picture drawn over one user's render unit. The unit builds a bitmap sized to
 * itself, adds it through the session manager, keeps the returned handle in mPiWaterMarkNew, and
 * later moves or removes it. Showing and hiding both run through showWaterMarkNew(boolean,
 * boolean), and the other methods forward into it. Subclasses supply mVideoScene and mRenderInfo,
 * and nothing is drawn while mVideoScene is null.
 */
package com.belrozo.videobox.confapp;

import android.graphics.Bitmap;

import com.belrozo.videobox.conference.model.render.RendererUnit.RenderPicInfo;
import com.belrozo.videobox.conference.unit.UserRenderUnit;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.video.VideoScene;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

public abstract class ZmWaterMarkRenderUnit<T> extends UserRenderUnit<T> {
    private String TAG = "ZmWaterMarkRenderUnit";
    /**
     * Handle and size of the added picture. Null means no watermark is shown, which is what
     * hasWaterMarkNew checks.
     */
    protected RenderPicInfo mPiWaterMarkNew;
    /**
     * Render target passed to every addPic, removePic and movePic2 call here.
     */
    protected long mRenderInfo;
    /**
     * Stored by setCanShowWaterMarkNew and read here only by updateUnitInfoWaterMark.
     */
    protected boolean mCanShowWaterMarkNew = false;
    protected VideoScene mVideoScene;

    public ZmWaterMarkRenderUnit(int channelIndex) {
        super(channelIndex);
    }

    protected boolean hasWaterMarkNew() {
        return mPiWaterMarkNew != null;
    }

    @Override
    public void removeUser() {
        showWaterMarkNew(false);
    }

    public void setCanShowWaterMarkNew(boolean show) {
        setCanShowWaterMarkNew(show, false);
    }

    @Override
    public void setUser(int sharesource, long activeUserID) {
        super.setUser(sharesource, activeUserID);
    }

    protected void showWaterMarkNew(boolean show) {
        showWaterMarkNew(show, false);
    }

    protected void updateUnitInfoWaterMark(boolean clear) {
        if (clear && mCanShowWaterMarkNew && hasWaterMarkNew()) {
            // The handle is dropped first, so the hide call below returns at once. The show call
            // then builds a new bitmap at the current size, removing the old picture before adding
            // it.
            mPiWaterMarkNew = null;
            showWaterMarkNew(false);
            showWaterMarkNew(true);
        }
    }

    /**
     * The new flag takes effect at once only when remove is true, by showing or hiding. Otherwise
     * it is just stored.
     */
    public void setCanShowWaterMarkNew(boolean show, boolean remove) {
        this.mCanShowWaterMarkNew = show;
        if (remove) {
            showWaterMarkNew(show, remove);
        }
    }

    /**
     * Each guard returns early. Showing needs a valid user, and hiding needs an existing handle.
     */
    protected void showWaterMarkNew(boolean show, boolean waterremove) {
        if (mVideoScene == null) {
            return;
        }
        if (this.mIsDestroyed) {
            return;
        }
        if (show && !isValidUser()) {
            return;
        }
        if (!show && this.mPiWaterMarkNew == null) {
            return;
        }
        T mgr = getSessionMgr();
        if (mgr == null) {
            ZMLog.e(this.TAG, "showWaterMarkNew: sessionMgr is null", new Object[0]);
            return;
        }
        if (!show) {
            // The handle is cleared only if removal succeeds, so a failed removal can be retried
            // by a later hide.
            if (removePic(mgr, this.mRenderInfo, 17)) {
                this.mPiWaterMarkNew = null;
            }
            ZMLog.i(this.TAG, "showWaterMarkNew, remove");
            return;
        }
        if (this.mPiWaterMarkNew == null) {
            Bitmap bmPixel = MeetingUserUtils.createWaterMarkBitmap(getWidth(), getHeight(), R.color.zm_share_text, 1.0f);
            if (bmPixel == null) {
                return;
            }
            int bmWidth = bmPixel.getWidth();
            int bmHeight = bmPixel.getHeight();
            // Clears any picture still under id 17 before adding, such as one left when
            // updateUnitInfoWaterMark dropped the handle.
            removePic(mgr, this.mRenderInfo, 17);
            long userdata = addPic(mgr, this.mRenderInfo, 17, bmPixel, 0, 0, bmWidth, bmHeight, bmWidth, bmHeight);
            // A zero handle means the add failed. The field stays null, so the next show builds
            // and tries again.
            if (0 != userdata) {
                this.mPiWaterMarkNew = new RenderPicInfo(userdata, bmPixel.getWidth(), bmPixel.getHeight());
            }
            // Recycled in both outcomes; only its width and height are kept in RenderPicInfo.
            bmPixel.recycle();
            ZMLog.i(this.TAG, "showWaterMarkNew, addPic dataHandle=%d", Long.valueOf(userdata));
        } else {
            // The watermark picture already exists; only reposition it with its stored size.
            int x = this.mPiWaterMarkNew.width;
            int y = this.mPiWaterMarkNew.height;
            // The returned value is only logged.
            long userdata = movePic2(mgr, this.mRenderInfo, 17, 0, 0, x, y);
            ZMLog.i(this.TAG, "showWaterMarkNew, movePic2 dataHandle=%d", Long.valueOf(userdata));
        }
    }
}
