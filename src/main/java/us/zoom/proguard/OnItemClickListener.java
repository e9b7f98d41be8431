package us.zoom.proguard;

import android.view.View;

import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerViewAdapter;

/**
 * A tap on a row of a BaseRecyclerViewAdapter, with the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(BaseRecyclerViewAdapter<?, ?> adapter, View view, int position);
}
