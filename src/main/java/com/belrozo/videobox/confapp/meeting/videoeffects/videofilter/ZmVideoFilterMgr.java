/*
 * Singleton filter manager built on ZmFaceMakeupMgr for face makeup category 1. The base class
 * drives selection and calls the hooks here. Those hooks turn a filter on or off by handing
 * VideoSessionMgr::setVideoFilter and a value to the inherited setOnVideoSession: the pair {type,
 * index} to turn it on, or null to turn it off.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmFaceMakeupMgr;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmVideoEffectsMgr;

import us.zoom.core.helper.ZMLog;

public class ZmVideoFilterMgr extends ZmFaceMakeupMgr {

    private static final String TAG = "ZmVideoFilterMgr";

    /**
     * Reported to the base class through getFaceMakeupCategory.
     */
    private static final int FACE_MAKEUP_CATEGORY = 1;

    private static final ZmVideoFilterMgr ourInstance = new ZmVideoFilterMgr();

    private ZmVideoFilterMgr() {
    }

    public static ZmVideoFilterMgr getInstance() {
        return ourInstance;
    }

    /**
     * Logs, then hands the render handle to the inherited applyFaceMakeupOnRender.
     */
    public boolean applyVFOnRender(long rptr) {
        ZMLog.i(TAG, "applyVFOnRender");

        return applyFaceMakeupOnRender(rptr);

    }

    @Override
    protected int getFaceMakeupCategory() {
        return FACE_MAKEUP_CATEGORY;
    }

    @Override
    protected boolean enableFaceMakeupOnRender(long rptr, ConfFaceMakeupItem item, boolean save) {
        ZMLog.d(TAG, "enableFaceMakeupOnRender() called with: renderHandle = [" + rptr + "], item = [" + item + "], saveToDb = [" + save + "]");
        int width = 0;
        int height = 0;
        int[] pixels = new int[0];
        // Custom filters have their image data decoded, and decodeImage fills size with the width
        // and then the height. Built-in filters keep 0, 0 and an empty array.
        if (mFaceMakeupMgr.isCustomFilter(item.getType())) {
            int[] size = new int[2];
            pixels = ZmVideoEffectsMgr.getInstance().decodeImage(item.getData(), size);
            width = size[0];
            height = size[1];
            ZMLog.i(TAG, "enableVFOnRender, custom filter, width=" + width + ", height=" + height);
        }

        // For example, an item of type 5 and index 2 sends {5, 2} and the save flag to the
        // session.
        return enableVFOnRenderImpl(rptr, item.getType(), item.getIndex(), save, width, height, pixels);
    }

    @Override
    protected int getPrevSelectedItemType() {
        return getPrevSelectedItemTypeImpl();
    }

    @Override
    protected int getPrevSelectedItemIndex() {
        return getPrevSelectedItemIndexImpl();
    }

    @Override
    protected boolean disableFaceMakeupOnRender(long rptr, boolean save) {
        ZMLog.i(TAG, "disableVFOnRender");
        return disableVFOnRenderImpl(rptr, save);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    private boolean enableVFOnRenderImpl(long rptr, int type, int index, boolean save, int width, int height, int[] pixels) {
        return setOnVideoSession(VideoSessionMgr::setVideoFilter, new int[] {type, index}, save);
    }

    private boolean disableVFOnRenderImpl(long rptr, boolean save) {
        return setOnVideoSession(VideoSessionMgr::setVideoFilter, null, save);
    }

    /**
     * The previous selection comes from the inherited prevSelectedType and prevSelectedIndex
     * fields.
     */
    private int getPrevSelectedItemTypeImpl() {
        return prevSelectedType;
    }

    private int getPrevSelectedItemIndexImpl() {
        return prevSelectedIndex;
    }

}
