/*
 * Adapts the ZmStudioEffectMgr item list to a RecyclerView without keeping a copy: the count, view
 * types and bound items are all read from the manager on each call. Title rows get a text-only
 * holder. Every other row, including lip colour items of category 4, gets the effect item layout,
 * which shows a thumbnail or drawable, a none label, a download spinner and selection state. Taps
 * on non-title rows go to the listener from setOnItemClickListener, which is read at tap time.
 */
package com.belrozo.videobox.confapp.meeting.videoeffects.studioeffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belrozo.videobox.confapp.meeting.videoeffects.ConfFaceMakeupItem;
import com.belrozo.videobox.confapp.meeting.videoeffects.FaceMakeupDataMgr;

import java.util.List;

import us.zoom.videomeetings.R;

public class ZmStudioEffectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ZmStudioEffectRecyclerAdapter";

    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mListener;

    private static final int TYPE_TITLE_ITEM = 0;
    private static final int TYPE_NORMAL_ITEM = 1;
    private static final int TYPE_COLOR_ITEM = 2;

    /**
     * Positions past the list end count as normal items. Category 4, the lip colour group in the
     * manager's category table, maps to the colour type.
     */
    @Override
    public int getItemViewType(int position) {
        List<ConfFaceMakeupItem> data = ZmStudioEffectMgr.getInstance().getItemData();
        if (position >= data.size()) {
            return TYPE_NORMAL_ITEM;
        }
        ConfFaceMakeupItem item = data.get(position);
        if (item.isTitle()) {
            return TYPE_TITLE_ITEM;
        }
        if (item.getCategory() == 4) {
            return TYPE_COLOR_ITEM;
        }
        return TYPE_NORMAL_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        if (viewType == TYPE_TITLE_ITEM) {
            view = inflater.inflate(R.layout.zm_view_video_effect_title_item, parent, false);
            return new ZmStudioEffectRecyclerAdapter.TitleViewHolder(view);
        }
        // Colour rows inflate the same layout and holder as normal rows; their separate type only
        // makes RecyclerView recycle them in their own pool.
        if (viewType == TYPE_COLOR_ITEM) {
            view = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
            return new ZmStudioEffectRecyclerAdapter.NormalViewHolder(view);

        }
        view = inflater.inflate(R.layout.zm_view_video_effect_item, parent, false);
        return new ZmStudioEffectRecyclerAdapter.NormalViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched by position from the live list, so the list must still hold that
        // position when binding runs.
        ConfFaceMakeupItem item = ZmStudioEffectMgr.getInstance().getItemData().get(position);
        // Title rows get no click listener.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bind(item, position);
            return;
        }
        ((NormalViewHolder) holder).bind(item, position);
        // The lambda captures this item, so a tap reports the item bound here rather than one read
        // again at click time.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ZmStudioEffectMgr.getInstance().getItemData().size();
    }

    /**
     * 普通item
     */
    static class NormalViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        TextView mTxtName;
        ImageView mBtnDelete;
        ProgressBar mProgressBar;

        /**
         * Looks up the four child views once. Any of them may be null if the layout lacks its id,
         * which bind checks.
         */
        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mTxtName = itemView.findViewById(R.id.name);
            mBtnDelete = itemView.findViewById(R.id.btnDelete);
            mProgressBar = itemView.findViewById(R.id.progressBar);
        }

        public void bind(ConfFaceMakeupItem item, int position) {
            // Binding is skipped entirely when any child view is missing.
            if (mTxtName == null || mImage == null || mBtnDelete == null || mProgressBar == null) {
                return;
            }
            Context context = mImage.getContext();
            if (context == null) {
                return;
            }
            // Only the none item shows a label, using the shared none text; other items show just
            // the image.
            if (item.isNoneBtn()) {
                mTxtName.setVisibility(View.VISIBLE);
                mTxtName.setText(R.string.zm_lbl_virtual_background_none_item_262452);
            } else {
                mTxtName.setVisibility(View.GONE);
            }
            // Add and none buttons load the item's drawable resource, which the manager sets to a
            // default background for none items and to 0 for the rest. Other items load their
            // thumbnail.
            if (item.isAddBtn() || item.isNoneBtn()) {
                Glide.with(context).load(item.getDrawableRes()).into(mImage);
            } else {
                Glide.with(context).load(item.getThumbnail()).into(mImage);
            }

            // Checked by type and index on every bind, so a row changes state only when it is
            // bound again.
            if (FaceMakeupDataMgr.getInstance().isDownloadingData(item.getType(), item.getIndex())) {
                // 下载中
                mProgressBar.setVisibility(View.VISIBLE);
                mImage.setAlpha(0.5f);
            } else {
                mProgressBar.setVisibility(View.GONE);
                mImage.setAlpha(1.0f);
            }
            // Both the image and the row carry the selected state, so state-list drawables on
            // either one can react.
            mImage.setSelected(item.isSelected());
            itemView.setSelected(item.isSelected());

            // The name serves as both the item's accessibility text and the image's content
            // description.
            String name = item.getName();
            item.setAccText(name);
            mImage.setContentDescription(name);

        }
    }

    /**
     * 标题item
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView mTxtTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            mTxtTitle = itemView.findViewById(R.id.title);
        }

        /**
         * Shows the title item's name, which the manager fills from the category's string
         * resource.
         */
        public void bind(ConfFaceMakeupItem item, int position) {
            if (mTxtTitle == null) {
                return;
            }
            mTxtTitle.setText(item.getName());
        }
    }

    /**
     * Callback used by the fragment; this adapter only ever invokes onItemClick.
     */
    interface OnItemClickListener {

        void onItemClick(ConfFaceMakeupItem item);

        void onItemRemove(ConfFaceMakeupItem item);

    }
}
