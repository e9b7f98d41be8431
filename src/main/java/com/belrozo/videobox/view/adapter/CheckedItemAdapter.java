/*
 * An abstract RecyclerView adapter over a private copy of the data, with subclasses giving each
 * item's name, selected state and key. Each row is the inflated layout itself, cast to a checked
 * text view. The click listener is read when a row is tapped, so setting it after binding still
 * works.
 */
package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The option lists of the schedule screens (data regions, templates, tracking field values): one
 * checked-text row an item, by name, checked when the item is selected. A tap on a row goes to the
 * listener with the row's position.
 */
public abstract class CheckedItemAdapter<T> extends RecyclerView.Adapter<CheckedItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final boolean accessibilityEnabled;
    @LayoutRes
    private final int rowLayout;
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    protected CheckedItemAdapter(boolean accessibilityEnabled, @LayoutRes int rowLayout) {
        this.accessibilityEnabled = accessibilityEnabled;
        this.rowLayout = rowLayout;
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelected(T item);

    /** What the row's stable id follows (set with accessibility on), so focus stays on its row. */
    protected abstract String getKey(T item);

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            // The list is copied, so later changes to the caller's list don't show until setData
            // is called again; null gives an empty list.
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        String value = getKey(items.get(position));
        // A null key falls back to the position, e.g. 2 for the third row; otherwise the id is the
        // key's hash code.
        return value == null ? position : value.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        holder.text.setText(getName(item));
        holder.text.setChecked(isSelected(item));
        if (accessibilityEnabled) {
            // Only with accessibility on is the name also given as the content description.
            holder.text.setContentDescription(getName(item));
        }
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, not bind time, so a moved row reports its current position and a
            // row being removed reports nothing.
            int pos = holder.getBindingAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView text;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout's root view must be a CheckedTextView or this cast throws.
            text = (CheckedTextView) itemView;
        }
    }
}
