/*
 * Turns erase background on or off for my video in the current conference, depending on whether
 * immersive mode is forced and whether the immersive manager asks for my background to be erased.
 * checkApplyEB is the entry point: it chooses enable or disable, then reports what the video
 * session says is on. With the smart switch on, the session erases by itself. Otherwise a portrait
 * mask drawable is decoded into ARGB pixels, cached in mMaskData, and handed to the session with
 * its size on each enable.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.erasebackground;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.immersive.ZmImmersiveMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.videomeetings.R;

public class ZmEraseBackgroundMgr {

    /**
     * Eager singleton created when the class loads; the private constructor keeps it the only
     * instance.
     */
    private static final ZmEraseBackgroundMgr ourInstance = new ZmEraseBackgroundMgr();

    /**
     * Built on the first mask-based enable and then reused by later calls; stays null while only
     * the smart path has run.
     */
    @Nullable
    private EBMaskData mMaskData;

    public static ZmEraseBackgroundMgr getInstance() {
        return ourInstance;
    }

    private ZmEraseBackgroundMgr() {
    }

    /**
     * Does nothing without a video object; the mask-based off call sends zero size and no pixels,
     * since no mask is needed to turn the effect off.
     */
    private void disableEraseBackground() {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoObj == null) {
            return;
        }
        if (ZmFeatureSwitch.isSmartEraseBackgroundEnabled()) {
            videoObj.enableSmartEraseBackground(false);
        } else {
            videoObj.enableEraseBackgroundWithMask(false, 0, 0, null);
        }
    }

    private void enableEraseBackground() {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoObj == null) {
            return;
        }
        if (ZmFeatureSwitch.isSmartEraseBackgroundEnabled()) {
            videoObj.enableSmartEraseBackground(true);
        } else {
            // Creating the mask decodes it at once, because the constructor calls parse.
            if (mMaskData == null) {
                mMaskData = new EBMaskData(R.drawable.zm_ic_immersive_portrait_mask);
            }
            if (!mMaskData.mIsReady) {
                // try parse in case it's not parsed successfully before
                mMaskData.parse();
            }
            // The session gets the mask's width, height and row-major pixel array; for example, a
            // 200x300 drawable gives 60000 ints.
            videoObj.enableEraseBackgroundWithMask(true, mMaskData.mWidth, mMaskData.mHeight,
                    mMaskData.mPixels);
        }
    }

    /**
     * When immersion is not forced, turns EB off and returns false without asking the session.
     * Otherwise the result comes from isEBApplied, so it reflects the session's actual state
     * rather than the request just made.
     */
    public boolean checkApplyEB() {
        if (!ImmersiveStatusMgr.getInstance().isImmerseForced()) {
            disableEraseBackground();
            return false;
        }

        if (ZmImmersiveMgr.getInstance().shouldEraseMyVideoBackground()) {
            enableEraseBackground();
        } else {
            disableEraseBackground();
        }
        return isEBApplied();
    }

    /**
     * False when there is no video object; otherwise the session's own isEraseBackgroundOpened
     * flag.
     */
    public boolean isEBApplied() {
        VideoSessionMgr videoObj = ConfInstManager.getInstance().getCurrentConfInst().getVideoObj();
        if (videoObj == null) {
            return false;
        }
        return videoObj.isEraseBackgroundOpened();
    }

    /**
     * Holds one decoded drawable as a pixel array plus its size; mIsReady becomes true only after
     * the pixels have been copied out.
     */
    private static class EBMaskData {

        /**
         * Starts as an empty array, so the field is never null even before a successful decode.
         */
        @NonNull
        private int[] mPixels = new int[0];
        private int mWidth;
        private int mHeight;

        private int mDrawableId;
        private boolean mIsReady;

        public EBMaskData(int drawableId) {
            mDrawableId = drawableId;
            parse();
        }

        /**
         * Decodes through the application resources. A null bitmap or a zero side returns early
         * with mIsReady still false, so a later call can retry.
         */
        public void parse() {
            Bitmap bitmap = BitmapFactory.decodeResource(VideoBoxApplication.getNonNullInstance().getResources(),
                    mDrawableId);
            if (bitmap == null) {
                return;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            if (w == 0 || h == 0) {
                return;
            }
            mWidth = w;
            mHeight = h;

            int[] pixels;
            try {
                // One int per pixel; for example, 100x200 gives 20000 entries (80000 bytes). An
                // OutOfMemoryError here is caught, the bitmap is freed and mIsReady stays false.
                pixels = new int[mWidth * mHeight];
                mPixels = pixels;
            } catch (OutOfMemoryError oom) {
                bitmap.recycle();
                return;
            }
            // Copies all rows with stride mWidth, packed row after row without gaps; the bitmap is
            // recycled right after, since only the int copy is kept.
            bitmap.getPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
            bitmap.recycle();
            mIsReady = true;
        }
    }

}
