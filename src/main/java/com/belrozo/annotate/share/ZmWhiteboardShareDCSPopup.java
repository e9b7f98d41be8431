/*
 * A toolbar popup that lists the users a whiteboard is shared with, using
 * ZmWhiteboardShareDCSAdapter in a vertical RecyclerView. The constructor builds the list, and
 * callers then fill it with showList and redraw it with refresh.
 */
package com.belrozo.annotate.share;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class ZmWhiteboardShareDCSPopup extends BaseToolbarPopup {
    @Nullable
    private RecyclerView sharedList;
    @Nullable
    private ZmWhiteboardShareDCSAdapter mShareAdapter;

    public ZmWhiteboardShareDCSPopup(Context context) {
        super(context, false);
        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_share_dcs_popup;
    }

    protected void init() {
        View contentView = getContentView();
        // Without a content view or context, the adapter is never created, so showList and refresh
        // do nothing.
        if (contentView == null) {
            return;
        }
        Context context = contentView.getContext();
        if (context == null) {
            return;
        }
        sharedList = contentView.findViewById(R.id.sharedList);
        if (sharedList != null) {
            // The adapter starts empty, and rows appear only after showList.
            mShareAdapter = new ZmWhiteboardShareDCSAdapter(new ArrayList<>());
            sharedList.setAdapter(mShareAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            sharedList.setLayoutManager(layoutManager);
        }
    }

    public void refresh() {
        if (null != mShareAdapter) {
            // Redraws every row from the adapter's current list without replacing it.
            mShareAdapter.notifyDataSetChanged();
        }
    }

    public void showList(List<ZmWhiteboardShareUserItem> items) {
        if (null != mShareAdapter) {
            // Replaces the adapter's rows with the given items.
            mShareAdapter.setList(items);
        }
    }

}
