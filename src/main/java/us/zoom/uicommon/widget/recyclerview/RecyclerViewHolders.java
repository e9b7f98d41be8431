/*
 * Keeps the items in mData and pairs each change with the matching RecyclerView notification:
 * single inserts, removals and updates are animated, while setData redraws everything. Subclasses
 * create and bind the rows, reading mContext, mData and mListener directly; the plain ViewHolder
 * carries no state of its own.
 */
package us.zoom.uicommon.widget.recyclerview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the SDK's lists: holds the items (mData), gives subclasses the context and the
 * click listener (mListener), and notifies the list of each change it makes.
 */
public abstract class RecyclerViewHolders<T> extends RecyclerView.Adapter<RecyclerViewHolders.ViewHolder> {

    /** Clicks on a row, reported with the row's position. */
    public interface OnRecyclerViewListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    protected Context mContext;
    @NonNull
    protected List<T> mData = new ArrayList<>();
    @Nullable
    protected OnRecyclerViewListener mListener;

    public RecyclerViewHolders(Context context) {
        mContext = context;
    }

    public void setOnRecyclerViewListener(@Nullable OnRecyclerViewListener listener) {
        mListener = listener;
    }

    @NonNull
    public List<T> getData() {
        // The live list, not a copy; changing it directly skips the notifications, so the list
        // must then be told separately.
        return mData;
    }

    /** Replaces the items; null clears them. */
    public void setData(@Nullable List<T> data) {
        // Copied, so later changes to the caller's list do not reach the adapter unnoticed.
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    /** The item at position, or null when position is out of range. */
    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void add(T item) {
        mData.add(item);
        // The new item is always last, so its position is size - 1: adding to three items notifies
        // position 3.
        notifyItemInserted(mData.size() - 1);
    }

    /** Removes the item at position; an out-of-range position is ignored. */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        // The rows after position shift up by one, and notifyItemRemoved lets the list animate
        // that.
        notifyItemRemoved(position);
    }

    /** Replaces the item at position; an out-of-range position is ignored. */
    public void update(int position, T item) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Whether the list's first row is a header rather than an item (subclasses that have one say so). */
    public boolean hasHeader() {
        return false;
    }
}
