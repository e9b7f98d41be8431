/*
 * Renders the header row of one barge menu section from a TitleItem node, hiding the header group
 * when the title is empty. Its view type 0 matches BargeMenuAdapter.TYPE_TITLE.
 */
package com.belrozo.videobox.view.sip.cbarge;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import java.util.ArrayList;

import us.zoom.proguard.BaseNodeProvider;
import us.zoom.proguard.BaseNode;
import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.videomeetings.R;

/**
 * to show barge title in PbxConferenceBargeMenuDialog
 * for {@link BargeMenuAdapter}
 */
public class BargeTitleItemBinder extends BaseNodeProvider {

    @Override
    protected int getLayoutId() {
        return R.layout.zm_item_conference_barge_menu_node_title;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BaseNode item) {
        // Unchecked cast; the adapter sends only TitleItem nodes to this binder.
        TitleItem titleItem = (TitleItem) item;
        Group group = (Group) viewHolder.getView(R.id.group);
        group.setVisibility(TextUtils.isEmpty(titleItem.title) ? View.GONE : View.VISIBLE);
        viewHolder.setText(R.id.tvTitle, titleItem.title);
    }

    @Override
    protected int getItemViewType() {
        return 0;
    }

    /**
     * Section node whose member rows are returned as its child nodes; both arguments are marked
     * non-null, and an empty title means a section without a visible header.
     */
    static class TitleItem extends BaseNode {
        private final ArrayList<BaseNode> children;
        private final String title;

        public TitleItem(@NonNull ArrayList<BaseNode> children, @NonNull String title) {
            this.children = children;
            this.title = title;
        }

        @Override
        public ArrayList<BaseNode> getChildNodes() {
            return children;
        }
    }
}
