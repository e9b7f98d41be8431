/*
 * Shows a grid of icon items in a popup and reports which one the user picks. Subclasses pass a
 * column count, then call setData with CommonPopupModel entries. A tap stores the item's value as
 * the adapter's current value, rebinds every row so only matching items look selected, and passes
 * the value and drawable id to the listener. setSelectedValue marks a choice without notifying the
 * listener.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class MenuListPopup extends BaseToolbarPopup {

    private final FuncAdapter mAdapter;
    private OnPopupFuncSelectedListener mListener;

    public MenuListPopup(Context context, int spanCount) {
        super(context);
        View view = getContentView();
        RecyclerView list = view.findViewById(R.id.rvList);

        mAdapter = new FuncAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                CommonPopupModel model = mAdapter.getData().get(position);
                if (model == null) {
                    return;
                }
                // Selection is keyed by value, not by position, so two items sharing a value would
                // both appear selected.
                mAdapter.setCurrentValue(model.getValue());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(model.getValue(), model.getSrcResId());
                }
            }
        });

        if (list != null) {
            list.setAdapter(mAdapter);
            list.setLayoutManager(new GridLayoutManager(context, spanCount));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    public int getSelectedValue() {
        // Gives -1 until a tap or setSelectedValue sets a value, since the adapter starts at -1.
        return mAdapter != null ? mAdapter.getCurrentValue() : -1;
    }

    public void setData(List<CommonPopupModel> data) {
        if (mAdapter != null) {
            mAdapter.setList(data);
        }
    }

    public void setListener(OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    /**
     * A value that matches no item leaves every row unselected.
     */
    public void setSelectedValue(int value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }
    }

    private static class FuncAdapter extends BaseRecyclerAdapter<CommonPopupModel, BaseViewHolder> {

        /**
         * -1 stands for no selection; rows compare by value, so none matches unless a model itself
         * uses -1.
         */
        private int currentValue = -1;

        public FuncAdapter(List<CommonPopupModel> data) {
            super(R.layout.zm_whiteboard_menu_popup_common_item, data);
        }

        public int getCurrentValue() {
            return currentValue;
        }

        public void setCurrentValue(int currentValue) {
            this.currentValue = currentValue;
            // Rebinds all rows because the previously selected row must be cleared as well as the
            // new one marked.
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, CommonPopupModel item) {
            if (item == null) {
                return;
            }
            ImageView ivItem = holder.itemView.findViewById(R.id.ivItem);
            if (ivItem != null) {
                ivItem.setImageResource(item.getSrcResId());
                // The description comes from the model's string resource, so each model needs a
                // valid string id or getString throws.
                ivItem.setContentDescription(holder.itemView.getContext().getString(item.getContentDesResId()));
            }
            // item 是否选中状态
            holder.itemView.setSelected(item.getValue() == currentValue);
        }
    }

    public interface OnPopupFuncSelectedListener {

        void onPopupFuncSelect(int value, int srcId);
    }
}
