package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.core.helper.ZMLog;

/**
 * Singleton holding the studio effect item list; the list starts empty and the shown methods never
 * fill it.
 */
public class ZmStudioEffectMgr {

    private static final String TAG = "ZmStudioEffectMgr";

    private static final ZmStudioEffectMgr ourInstance = new ZmStudioEffectMgr();

    private List<ConfFaceMakeupItem> mData = new ArrayList<>();

    public static ZmStudioEffectMgr getInstance() {
        return ourInstance;
    }

    public void reloadData() {

    }

    public void init() {
        reloadData();
        initDefaultItem();
    }

    private void initDefaultItem() {

    }

    /**
     * Logs and always returns false.
     */
    public boolean applySEOnRender() {
        ZMLog.i(TAG, "applySEOnRender");
        return false;
    }

    public List<ConfFaceMakeupItem> getItemData() {
        return mData;
    }
}
