/*
 * A RecyclerView adapter for a list of classification levels that mixes four kinds of item: a
 * default entry, ChatClassificationInfo entries, a tag row and custom tag text. getItemViewType
 * maps each item's runtime class to an ItemType ordinal. onCreateViewHolder turns that ordinal
 * into a layout and holder, and onBindViewHolder dispatches on the holder's class. The keyword and
 * selectionMode fields are set by callers before binding and are passed into LevelViewHolder.bind.
 * There they decide which row shows the selected icon.
 */
package com.belrozo.videobox.view.mm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.ptapp.IMProtos.ChatClassificationInfo;
import com.belrozo.videobox.utils.im.IMUtils;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public class MMClassificationLevelAdapter extends
        RecyclerViewHolders<Object> {
    private boolean selectionMode;
    private String keyword;

    public MMClassificationLevelAdapter(Context context) {
        super(context);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The type comes from the item's runtime class, checked in order. Anything that is not a
     * DefaultItem, ChatClassificationInfo or CustomTagItem falls to TAG, including TagItem and any
     * other object.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof DefaultItem) {
            return ItemType.DEFAULT.ordinal();
        } else if (item instanceof ChatClassificationInfo) {
            return ItemType.NORMAL.ordinal();
        } else if (item instanceof CustomTagItem) {
            return ItemType.CUSTOM_TAG.ordinal();
        }
        return ItemType.TAG.ordinal();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * A null item returns before any binding, so a recycled holder keeps whatever it showed last.
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Object item = getItem(position);
        if (item == null) {
            return;
        }
        // The divider flag is true for every position except the last in mData; with 3 items,
        // positions 0 and 1 get a divider and position 2 does not.
        if (viewHolder instanceof LevelViewHolder) {
            ((LevelViewHolder) viewHolder).bind(item, keyword, selectionMode, position != mData.size() - 1);
        } else if (viewHolder instanceof TagViewHolder) {
            ((TagViewHolder) viewHolder).bind(item);
        } else if (viewHolder instanceof CustomTagViewHolder) {
            ((CustomTagViewHolder) viewHolder).bind(item);
        }
    }

    /**
     * DEFAULT and NORMAL inflate the same layout and holder. The viewType is still passed on so
     * LevelViewHolder knows to attach its click handler, and mListener receives those clicks.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ItemType.DEFAULT.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_item, parent, false);
            return new LevelViewHolder(view, viewType, mListener);
        } else if (viewType == ItemType.NORMAL.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_item, parent, false);
            return new LevelViewHolder(view, viewType, mListener);
        } else if (viewType == ItemType.CUSTOM_TAG.ordinal()) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_custom_tag_item, parent, false);
            return new CustomTagViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.zm_classification_label_tag_item, parent, false);
        return new TagViewHolder(view);
    }

    /**
     * The ordinals serve as the integer view types in both getItemViewType and onCreateViewHolder,
     * so both sides stay consistent if entries are reordered.
     */
    private enum ItemType {
        DEFAULT,
        NORMAL,
        TAG,
        CUSTOM_TAG
    }

    // 用于区分item类型
    public static class TagItem {
    }

    // 用于区分item类型
    public static class DefaultItem {
        /**
         * Formatted into the default row's title string during LevelViewHolder.bind.
         */
        public String title;
    }

    public static class CustomTagItem {
        public String text;

        public CustomTagItem(String text) {
            this.text = text;
        }
    }

    /**
     * Shows only the item's text; unlike LevelViewHolder it registers no click handler.
     */
    public static class CustomTagViewHolder extends ViewHolder {
        private TextView titleView;

        public CustomTagViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txt_level_custom_tag_title);
        }

        public void bind(Object item) {
            if (item instanceof CustomTagItem) {
                if (titleView != null) {
                    titleView.setText(((CustomTagItem) item).text);
                }
            }
        }
    }

    public static class TagViewHolder extends ViewHolder {
        private TextView tagView;

        public TagViewHolder(View view) {
            super(view);
            tagView = view.findViewById(R.id.txtOrTag);
        }

        /**
         * Visibility is only ever set to VISIBLE, and only for a TagItem. Any other object routed
         * to the TAG type leaves the view as the layout or recycling left it.
         */
        public void bind(Object item) {
            if (item instanceof TagItem) {
                if (tagView != null) {
                    tagView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public static class LevelViewHolder extends ViewHolder implements View.OnClickListener {
        private TextView titleView;
        private TextView descView;
        private ImageView selectedIcon;
        private View divider;
        private OnRecyclerViewListener clickListener;

        private TextView tagView;

        /**
         * onCreateViewHolder builds this holder only for DEFAULT and NORMAL, so the click listener
         * is attached for every holder it creates.
         */
        public LevelViewHolder(View view, int viewType, OnRecyclerViewListener clickListener) {
            super(view);
            titleView = view.findViewById(R.id.txt_level_title);
            tagView = view.findViewById(R.id.txt_level_tag);
            descView = view.findViewById(R.id.txt_level_desc);
            selectedIcon = view.findViewById(R.id.img_selected);
            divider = view.findViewById(R.id.divider);
            if (viewType == ItemType.DEFAULT.ordinal() || viewType == ItemType.NORMAL.ordinal()) {
                view.setOnClickListener(this);
            }
            this.clickListener = clickListener;
        }

        /**
         * DEFAULT and NORMAL are different view types, so RecyclerView never reuses a holder
         * between them. That is why visibility changed in one branch, such as the hidden title
         * below, does not need undoing in the other. The default row shows its check when keyword
         * is null or empty.
         */
        public void bind(Object item, String keyword, boolean selectionMode, boolean showDivider) {
            if (item instanceof DefaultItem) {
                DefaultItem defaultItem = (DefaultItem) item;
                if (null != titleView) {
                    titleView.setText(itemView.getContext().getString(R.string.zm_lbl_classification_item_default_title_285659, defaultItem.title));
                }
                if (tagView != null) {
                    tagView.setVisibility(View.GONE);
                }
                if (descView != null) {
                    descView.setText(R.string.zm_lbl_classification_item_default_desc_285659);
                }
                if (selectedIcon != null) {
                    if (StringUtils.isEmptyOrNull(keyword)) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
            } else if (item instanceof ChatClassificationInfo) {
                ChatClassificationInfo info = (ChatClassificationInfo) item;
                if (null != titleView) {
                    titleView.setVisibility(View.GONE);
                }
                if (tagView != null) {
                    // The info's color value is mapped to a color resource by IMUtils, and that
                    // color fills the tag background.
                    tagView.setBackgroundColor(itemView.getResources().getColor(IMUtils.getClassificationColorRes(info.getColor())));
                    tagView.setText(info.getName());
                }
                if (descView != null) {
                    descView.setText(info.getDescription());
                    // An empty or null description hides the line rather than leaving a blank row.
                    descView.setVisibility(StringUtils.isEmptyOrNull(info.getDescription()) ? View.GONE : View.VISIBLE);
                }
                if (selectedIcon != null) {
                    // The check appears only in selection mode when keyword equals this entry's
                    // id. With selection mode off, no info row shows it.
                    if (selectionMode && StringUtils.isEqual(keyword, info.getId())) {
                        selectedIcon.setVisibility(View.VISIBLE);
                    } else {
                        selectedIcon.setVisibility(View.GONE);
                    }
                }
                if (divider != null) {
                    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
                }
            }
        }

        /**
         * Reports the holder's adapter position at click time rather than the position it was
         * bound at.
         */
        @Override
        public void onClick(View view) {
            if (null != clickListener) {
                clickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
