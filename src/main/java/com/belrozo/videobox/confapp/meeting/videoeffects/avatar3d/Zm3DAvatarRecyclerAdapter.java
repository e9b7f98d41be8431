/*
 * Avatar list adapter whose item count and items both come from Zm3DAvatarMgr's list, so the two
 * always agree.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;

import java.util.List;

public class Zm3DAvatarRecyclerAdapter extends ZmAbsVideoEffectRecyclerAdapter {

    private static final String TAG = "Zm3DAvatarRecyclerAdapter";

    @Override
    public int getItemCount() {
        // The count is read from the manager's list on every call rather than cached.
        return Zm3DAvatarMgr.getInstance().getItemData().size();
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected List<ConfFaceMakeupItem> getItemData() {
        return Zm3DAvatarMgr.getInstance().getItemData();
    }
}
