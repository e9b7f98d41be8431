/*
 * Video filter list adapter: the shared ZmAbsVideoEffectRecyclerAdapter behaviour runs over
 * ZmVideoFilterMgr's item list, read live from the manager for both the row count and the row
 * data, under its own log tag.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;

import java.util.List;

public class ZmVideoFilterRecyclerAdapter extends ZmAbsVideoEffectRecyclerAdapter {
    private static final String TAG = "ZmVideoFilterRecyclerAdapter";

    @Override
    public int getItemCount() {
        return ZmVideoFilterMgr.getInstance().getItemData().size();
    }

    @Override
    protected List<ConfFaceMakeupItem> getItemData() {
        return ZmVideoFilterMgr.getInstance().getItemData();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

}
