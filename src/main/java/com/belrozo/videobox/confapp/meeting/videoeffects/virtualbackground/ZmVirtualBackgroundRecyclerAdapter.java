/*
 * Feeds the shared video effects list with virtual background choices, reading items and count
 * from ZmVirtualBackgroundMgr's live list on each call, so it keeps no copy of its own.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.virtualbackground;

import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;

import java.util.List;

public class ZmVirtualBackgroundRecyclerAdapter extends ZmAbsVideoEffectRecyclerAdapter {
    private static final String TAG = "ZmVirtualBackgroundRecyclerAdapter";

    @Override
    protected List<? extends ZmAbsVideoEffectItem> getItemData() {
        return ZmVirtualBackgroundMgr.getInstance().getItemData();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public int getItemCount() {
        return ZmVirtualBackgroundMgr.getInstance().getItemData().size();
    }
}
