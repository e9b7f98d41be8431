/*
 * Base fragment for the video filter list. It installs a ZmVideoFilterRecyclerAdapter, sends taps
 * and removals to ZmVideoFilterMgr with the current render view's info, and refreshes the items
 * when the manager reports a change. Subclasses feed it download events through
 * onFaceMakeupDataDownloaded, which refreshes after a finished download and, on success, first
 * lets the manager react using the render info. Every action needs a video view from getVideoView
 * and is dropped without one.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.videofilter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectRecyclerAdapter;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;
import com.belrozo.videobox.conference.model.render.ZmSingleRenderView;

import us.zoom.core.helper.ZMLog;
import us.zoom.uicommon.widget.ZmToast;
import us.zoom.videomeetings.R;

public abstract class ZmVideoFilterFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "ZmVideoFilterFragment";

    /**
     * Without a video view nothing happens, not even a refresh. A finished but failed download
     * still refreshes the items, without informing the manager.
     */
    protected void onFaceMakeupDataDownloaded(boolean bSuccess, int category, int type, int result) {
        // only a finished download refreshes the items
        if (result != 1) {
            return;
        }

        ZmSingleRenderView videoView = getVideoView();
        if (videoView == null) {
            return;
        }

        if (bSuccess) {
            ZmVideoFilterMgr.getInstance().onItemDataDownloaded(category, type, videoView.getRenderInfo());
        }
        refreshItems();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRecyclerView != null) {
            ZmAbsVideoEffectRecyclerAdapter adapter = new ZmVideoFilterRecyclerAdapter();
            // A fresh listener is made on each view creation. It is an inner class so it can reach
            // this fragment's getVideoView and refreshItems.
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
        public void onItemClick(ZmAbsVideoEffectItem effectItem) {
            ZMLog.d(TAG, "onItemClick() called with: item = [" + effectItem + "]");
            // Only ConfFaceMakeupItem rows are handled; other effect items are ignored.
            if (!(effectItem instanceof ConfFaceMakeupItem)) {
                return;
            }
            ConfFaceMakeupItem item = (ConfFaceMakeupItem) effectItem;
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            // A disabled item shows a toast instead of being selected; the toast is skipped when
            // getActivity returns null.
            if (!item.isEnabled()) {
                Context context = getActivity();
                if (context != null) {
                    ZmToast.show(context, context.getString(R.string.zm_video_effects_toast_filter_unavailable_with_avatars_210764), 1);
                }
                return;
            }
            // The render info ties the selection to the current video view; the list is refreshed
            // only on a true result.
            if (ZmVideoFilterMgr.getInstance().onSelectItem(item, videoView.getRenderInfo())) {
                refreshItems();
            }
        }

        @Override
        public void onItemRemove(ZmAbsVideoEffectItem item) {
            if (!(item instanceof ConfFaceMakeupItem)) {
                return;
            }
            // Removal is attempted only while a video view exists; onRemoveItem itself takes no
            // arguments.
            ZmSingleRenderView videoView = getVideoView();
            if (videoView == null) {
                return;
            }
            if (ZmVideoFilterMgr.getInstance().onRemoveItem()) {
                refreshItems();
            }
        }
    }
}
