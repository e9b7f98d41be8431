/*
 * Base editor page for avatar items. It installs the avatar list adapter and turns item clicks and
 * removals into selection changes on Zm3DAvatarMgr against the page's video view. Subclasses wire
 * the download event to onFaceMakeupDataDownloaded, which informs the manager and redraws the
 * list.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.avatar3d;

import android.os.Bundle;
import android.view.View;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;
import com.belrozo.videobox.conference.model.render.ZmSingleRenderView;

import us.zoom.core.helper.ZMLog;

public abstract class Zm3DAvatarFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "Zm3DAvatarFragment";

    /**
     * 数据下载完成时的回调，只处理头像类别（5）的数据
     */
    protected void onFaceMakeupDataDownloaded(boolean downloadSuccessfully, int event, int effectType, int bgType) {
        // 5 is the same category Zm3DAvatarMgr returns from getFaceMakeupCategory, and downloads
        // for any other category are ignored here.
        if (bgType != 5) {
            return;
        }

        ZmSingleRenderView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        // Only a successful download is passed to the manager, but the list is refreshed either
        // way, so it also redraws after a failure.
        if (downloadSuccessfully) {
            Zm3DAvatarMgr.getInstance().onItemDataDownloaded(event, effectType, videoView.getRenderInfo());
        }

        // 刷新列表
        refreshItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置 Adapter
        if (mRecyclerView != null) {
            // No adapter is attached when the layout has no recycler view.
            Zm3DAvatarRecyclerAdapter adapter = new Zm3DAvatarRecyclerAdapter();
            adapter.setOnItemClickListener(new OnItemClickListener());
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected String onGetName() {
        return TAG;
    }

    private class OnItemClickListener implements ZmAbsVideoEffectRecyclerAdapter.OnItemClickListener {
        @Override
        public void onItemClick(ZmAbsVideoEffectItem item) {
            ZMLog.d(TAG, "onItemClick() called with: item = [" + item + "]");

            if (!(item instanceof ConfFaceMakeupItem)) {
                return;
            }
            ConfFaceMakeupItem faceMakeupItem = (ConfFaceMakeupItem) item;

            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }

            // The list is redrawn only when the manager reports that the selection changed.
            if (Zm3DAvatarMgr.getInstance().onSelectItem(faceMakeupItem, videoView.getRenderInfo())) {
                refreshItems();
            }
        }

        @Override
        public void onItemRemove(ZmAbsVideoEffectItem item) {
            if (!(item instanceof ConfFaceMakeupItem)) {
                return;
            }

            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }

            // As with selection, the list is redrawn only when onRemoveItem reports a change, and
            // nothing happens without a video view.
            if (Zm3DAvatarMgr.getInstance().onRemoveItem()) {
                refreshItems();
            }
        }
    }
}
