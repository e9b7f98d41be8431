/*
 * Callback receiving the adapter, the tapped row's view and its position, so one listener can
 * serve several adapters.
 */
package us.zoom.proguard;

import android.view.View;

import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;

/**
 * A tap on a row of a BaseRecyclerAdapter, with the row's position.
 */
public interface OnItemClickListener {
    void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);
}
