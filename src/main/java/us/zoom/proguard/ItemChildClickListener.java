/*
 * A callback for a tap on a child view of a row. It receives the adapter, the tapped view and the
 * row's adapter position.
 */
package us.zoom.proguard;

import android.view.View;

import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;

/**
 * A tap on a child view of a row (one registered with addChildClickViewIds), with the row's position.
 */
public interface ItemChildClickListener {
    void onItemChildClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position);
}
