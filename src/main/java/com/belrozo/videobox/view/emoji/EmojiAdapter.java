/*
 * Shows CommonEmoji items as emoji cells in a RecyclerView. Items with no output text become blank
 * placeholder cells. getItemViewType and isEmptyItem choose each cell's type, and onBindViewHolder
 * fills the EmojiTextView accordingly. It also wires click, long-click and touch handlers that
 * forward to the base class's mListener or to the ItemTouchListener. Clicks and long clicks on
 * placeholders are ignored.
 */
package com.belrozo.videobox.view.emoji;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.videobox.emoji.EmojiManager;
import com.belrozo.videobox.view.EmojiTextView;

import us.zoom.core.data.emoji.CommonEmoji;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.uicommon.widget.recyclerview.RecyclerViewHolders;
import us.zoom.videomeetings.R;

public class EmojiAdapter extends RecyclerViewHolders<CommonEmoji> {

    /**
     * Receives raw touch events together with the cell's emoji text view rather than the cell
     * root; returning true consumes the event.
     */
    public interface ItemTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    /**
     * While null, cell touches return false and pass through unhandled.
     */
    private ItemTouchListener touchListener;

    public EmojiAdapter(Context mContext) {
        super(mContext);
    }

    // 4 marks an empty placeholder cell, 2 a cell showing an emoji
    @Override
    public int getItemViewType(int position) {
        if (isEmptyItem(position)) {
            return 4;
        }
        return 2;
    }

    public void setOnItemViewTouchListener(ItemTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * An item with output "" counts as empty, just like a missing item or null output, so its cell
     * type is 4.
     */
    private boolean isEmptyItem(int position) {
        CommonEmoji item = getItem(position);
        return item == null || item.getOutput() == null || item.getOutput().length() <= 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolders.ViewHolder holder, int position) {
        final CommonEmoji item = getItem(position);
        if (item == null)
            return;

        final EmojiTextView textView = (EmojiTextView) holder.itemView.findViewById(R.id.emojiTextView);
        // Type 4 cells get blank text and no new content description.
        if (holder.getItemViewType() == 2) {
            textView.setText(item.getOutput());
            // A null short name becomes an empty string before the accessibility lookup, and the
            // result is formatted into the spoken description.
            String emojiDesc = EmojiManager.getInstance().getEmojiHelper().getAccessibilityName(StringUtils.emptyIfNull(item.getShortName()));
            textView.setContentDescription(mContext.getString(R.string.zm_accessibility_add_sample_reaction_88133, emojiDesc));
        } else {
            textView.setText("");
        }
        // The tag lets code holding only the text view recover its emoji.
        textView.setTag(item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the position at click time so it stays correct after inserts or removals,
                // then rechecks emptiness there.
                final int pos = holder.getAdapterPosition();
                if (isEmptyItem(pos)) {
                    return;
                }
                if (mListener != null) {
                    mListener.onItemClick(holder.itemView.findViewById(R.id.emojiTextView), pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                final int pos = holder.getAdapterPosition();
                if (isEmptyItem(pos)) {
                    return false;
                }
                if (mListener != null) {
                    return mListener.onItemLongClick(holder.itemView.findViewById(R.id.emojiTextView), pos);
                }
                return false;
            }
        });
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchListener != null) {
                    // v is the cell root, so the inner text view is looked up and passed instead.
                    return touchListener.onTouch(v.findViewById(R.id.emojiTextView), event);
                }

                return false;
            }
        });
    }

    @Override
    public RecyclerViewHolders.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is given, so the inflater applies no parent layout params.
        View view = View.inflate(mContext, R.layout.zm_mm_emoji_common_panel_item, null);
        return new RecyclerViewHolders.ViewHolder(view);
    }

}
