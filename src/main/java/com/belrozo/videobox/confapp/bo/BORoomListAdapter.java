/*
 * Shows breakout rooms as platform single-choice rows. Each row is checked when its item is
 * selected and is named after its room, or left blank when the item has no room. setBOObjectList
 * replaces the list whole and redraws every row. A tap goes to the one item click listener with
 * the row's position at tap time, so the caller looks the room up in its own list. Row ids are the
 * room id's hash when accessibility was on at construction, and positions otherwise.
 */
package com.belrozo.videobox.confapp.bo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.bo.model.BORoomItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The breakout rooms one may join, one checkable row each (the selected room checked); a tap on a row
 * goes to the item click listener with its position.
 */
public class BORoomListAdapter extends RecyclerView.Adapter<BORoomListAdapter.RoomHolder> {
    private final boolean accessibilityEnabled;
    private final List<BORoomItem> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BORoomListAdapter(boolean accessibilityEnabled) {
        this.accessibilityEnabled = accessibilityEnabled;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * show only after another call; null leaves the list empty.
     */
    public void setBOObjectList(List<BORoomItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RoomHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The platform single-choice layout holds one CheckedTextView with id text1, which
        // RoomHolder looks up.
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new RoomHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RoomHolder holder, int position) {
        BORoomItem item = items.get(position);
        holder.name.setText(item.getBoObject() == null ? "" : item.getBoObject().getMeetingName());
        holder.name.setChecked(item.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the row is tapped, not captured at bind time, so a
                    // row that moved since binding reports where it is now; a row no longer in the
                    // adapter reports RecyclerView.NO_POSITION.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // stable ids (set while accessibility is on) keep focus on the same room across refreshes
        BORoomItem item = items.get(position);
        // Example: with accessibility off, the row at position 3 has id 3 whatever room it shows.
        return accessibilityEnabled && item.getBoObject() != null ? item.getBoObject().getBID().hashCode() : position;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class RoomHolder extends RecyclerView.ViewHolder {
        final CheckedTextView name;

        RoomHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
