/*
 * Shows a single-column list of text sizes and reports the chosen one. Each SizePopupModel pairs a
 * value sent back to the caller with a show number that is both the label drawn and the key used
 * for selection, so setSelectedValue expects a show number, not a value. A tap marks the tapped
 * show number selected, rebinds the list, then passes both numbers to the listener.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.annotate.popup.BaseToolbarPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.widget.recyclerview.BaseViewHolder;
import us.zoom.proguard.OnItemClickListener;
import us.zoom.uicommon.widget.recyclerview.baseadapter.BaseRecyclerAdapter;
import us.zoom.videomeetings.R;

public class MenuTextSizePopup extends BaseToolbarPopup {

    private final FuncAdapter mAdapter;
    private OnPopupFuncSelectedListener mListener;

    public MenuTextSizePopup(Context context) {
        super(context);
        View view = getContentView();
        RecyclerView list = view.findViewById(R.id.rvList);

        // The adapter starts with an empty list, so no rows appear until setData is called.
        mAdapter = new FuncAdapter(context);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter<?, ?> adapter, View view, int position) {
                SizePopupModel model = mAdapter.getData().get(position);
                if (model == null) {
                    return;
                }
                // Selection stores show rather than value, so rows with equal show numbers are
                // highlighted together.
                mAdapter.setCurrentValue(model.getShow());
                if (mListener != null) {
                    mListener.onPopupFuncSelect(model.getValue(), model.getShow());
                }
            }
        });

        if (list != null) {
            list.setAdapter(mAdapter);
            list.setLayoutManager(new GridLayoutManager(context, 1));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_menu_popup_common;
    }

    public void setData(List<SizePopupModel> data) {
        if (mAdapter != null) {
            mAdapter.setList(data);
        }
    }

    public void setListener(OnPopupFuncSelectedListener listener) {
        mListener = listener;
    }

    public void setSelectedValue(int value) {
        if (mAdapter != null) {
            mAdapter.setCurrentValue(value);
        }
    }

    private static class FuncAdapter extends BaseRecyclerAdapter<SizePopupModel, BaseViewHolder> {

        /**
         * Defaults to 0, so a model whose show is 0 appears selected before any choice is made.
         */
        private int currentShow;

        public FuncAdapter(Context context) {
            super(R.layout.zm_whiteboard_menu_popup_textsize_item, new ArrayList<>());

        }

        public void setCurrentValue(int currentShow) {
            this.currentShow = currentShow;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder holder, SizePopupModel item) {
            if (item == null) {
                return;
            }
            // The selected state is set on the whole row, so the item layout decides how selection
            // looks.
            holder.itemView.setSelected(item.getShow() == currentShow);
            TextView tvItem = holder.itemView.findViewById(R.id.tvItem);
            if (tvItem != null) {
                // The label is the decimal form of show, e.g. show 24 displays "24".
                tvItem.setText(String.valueOf(item.getShow()));
            }
        }
    }

    public static class SizePopupModel {

        private final int show;
        private final int value;

        /**
         * The constructor takes value first and show second, the same order in which the listener
         * receives them.
         */
        public SizePopupModel(int value, int show) {
            this.show = show;
            this.value = value;
        }

        public int getShow() {
            return show;
        }

        public int getValue() {
            return value;
        }
    }

    public interface OnPopupFuncSelectedListener {

        void onPopupFuncSelect(int value, int show);
    }
}
