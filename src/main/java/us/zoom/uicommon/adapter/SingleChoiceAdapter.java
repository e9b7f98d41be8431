/*
 * Shows SingleChoiceItem rows in a RecyclerView, each with a title, a check icon visible only when
 * the item's selected flag is set, and a divider hidden under the last row. setSelectedPosition
 * moves the selected flag from the recorded index to the new one and redraws every row. Clicking a
 * row only reports its bound position to the listener and does not change the selection itself. If
 * stable ids are enabled at construction, getItemId uses each item's hashCode.
 */
package us.zoom.uicommon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.proguard.SingleChoiceItem;
import us.zoom.videomeetings.R;

public class SingleChoiceAdapter extends RecyclerView.Adapter<SingleChoiceAdapter.SingleChoiceViewHolder> {
    /**
     * -1 means no selection is recorded; setItems leaves this index unchanged.
     */
    private int selectedPosition = -1;
    private List<SingleChoiceItem<?>> items;
    private OnItemClickListener itemClickListener;

    private final boolean enableStableIds;

    public SingleChoiceAdapter(boolean enableStableIds) {
        this.enableStableIds = enableStableIds;
    }

    /**
     * For example, with 2 recorded and 0 passed, item 2 is cleared and item 0 is set. An
     * out-of-range value such as -1 is still stored, but it only clears the old flag.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition >= 0 && items != null && this.selectedPosition < items.size()) {
            SingleChoiceItem<?> oldItem = items.get(this.selectedPosition);
            oldItem.setSelected(false);
        }
        this.selectedPosition = selectedPosition;
        if (this.selectedPosition >= 0 && items != null && this.selectedPosition < items.size()) {
            SingleChoiceItem<?> selectedItem = items.get(this.selectedPosition);
            selectedItem.setSelected(true);
        }

        // Both the old and the new row change, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        if (enableStableIds) {
            Object item = getRawItemAt(position);
            if (item == null) {
                return super.getItemId(position);
            }
            if (item instanceof SingleChoiceItem<?>) {
                return ((SingleChoiceItem<?>) item).hashCode();
            }
        }

        return super.getItemId(position);
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView checkView;
        final View dividerView;

        public SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTitle);
            checkView = itemView.findViewById(R.id.imgSelected);
            dividerView = itemView.findViewById(R.id.divider);
        }

        /**
         * The listener gets the position captured at bind time, which is correct only until the
         * next rebind.
         */
        public void bindItem(int position) {
            SingleChoiceItem<?> item = items.get(position);
            titleView.setText(item.getTitle());
            checkView.setImageResource(item.getIconRes());
            checkView.setContentDescription(item.getContentDescription());
            checkView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // Which row is last depends on the list length, which is why setItems refreshes every
            // row.
            dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<SingleChoiceItem<?>> items) {
        // The field holds the caller's list itself, so later changes to it show only after another
        // notify.
        this.items = items;
        notifyDataSetChanged();
    }

    public SingleChoiceItem<?> getItem(int position) {
        // Only the upper bound is checked here, unlike getRawItemAt.
        if (items == null || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * 获取位置position处的原始数据
     */
    public Object getRawItemAt(int position) {
        if (items == null) {
            return null;
        }
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public SingleChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleChoiceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        holder.bindItem(position);
    }
}
