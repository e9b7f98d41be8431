package com.belrozo.videobox.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.CustomDCInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the data regions a meeting may use, each row (the region's name) checked when the region
 * is selected. A tap on a row goes to the listener with the row's position.
 */
public class DataRegionsAdapter extends RecyclerView.Adapter<DataRegionsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final boolean accessibilityEnabled;
    private final List<CustomDCInfo> items = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public DataRegionsAdapter(boolean accessibilityEnabled) {
        this.accessibilityEnabled = accessibilityEnabled;
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<CustomDCInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // stable ids (set with accessibility on) follow the dc code, so focus stays on its row
        String value = items.get(position).getDc();
        return value == null ? position : value.hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CustomDCInfo item = items.get(position);
        holder.text.setText(item.getName());
        holder.text.setChecked(item.isSelect());
        if (accessibilityEnabled) {
            holder.text.setContentDescription(item.getName());
        }
        holder.itemView.setOnClickListener(v -> {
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
            text = (CheckedTextView) itemView;
        }
    }
}
