/*
 * Shows the studio effect items of ZmStudioEffectMgr in a three-column grid, where title rows span
 * the full width and every other item takes one column. A tap goes to the manager's onSelectItem,
 * and the list is refreshed only when that call reports a change.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.ZmAbsVideoEffectsFragment;

import java.util.List;

public class ZmStudioEffectFragment extends ZmAbsVideoEffectsFragment {

    private static final String TAG = "ZmStudioEffectFragment";

    public static ZmStudioEffectFragment newInstance() {
        return new ZmStudioEffectFragment();
    }

    @Override
    protected String onGetName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mRecyclerView != null) {
            // Three columns, vertical, not reversed; for example, a title followed by five items
            // lays out as one full row, then a row of 3 and a row of 2.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Reads the manager's live list on every lookup, so spans follow reloads
                    // without rebuilding the layout manager; a position past the end falls back to
                    // one column.
                    List<ConfFaceMakeupItem> data = ZmStudioEffectMgr.getInstance().getItemData();
                    if (position >= data.size()) {
                        return 1;
                    }
                    ConfFaceMakeupItem item = data.get(position);
                    if (item.isTitle()) {
                        return 3; // 如果是标题，则占满整行
                    } else {
                        return 1; // 否则，占据1列
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            // The adapter also reads its rows straight from ZmStudioEffectMgr, which keeps it in
            // step with the span lookup.
            ZmStudioEffectRecyclerAdapter adapter = new ZmStudioEffectRecyclerAdapter();
            adapter.setOnItemClickListener(new ZmStudioEffectRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ConfFaceMakeupItem item) {
                    // onSelectItem returns false for titles, for items already chosen, and when
                    // there is no video object, so those taps change nothing.
                    if (ZmStudioEffectMgr.getInstance().onSelectItem(item)) {
                        refreshItems();
                    }
                }

                @Override
                public void onItemRemove(ConfFaceMakeupItem item) {
                }
            });
            mRecyclerView.setAdapter(adapter);
        }
    }

}
