/*
 * updateData replaces the backing list with the meetings from the transfer message, and the
 * RecyclerView methods render each as a padded TextView showing its topic. Binding also installs
 * the tap handler, which reports the chosen meeting's number as a string, plus its password, to
 * the listener. When accessibility is on, binding adds a spoken label as well.
 */
package com.belrozo.videobox.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;

import java.util.ArrayList;
import java.util.List;

/**
 * The meetings running on the user's other devices that can be moved to this one, one row each
 * (topic); a tap hands its meeting number and passcode to the listener.
 */
public class TransferAdapter extends RecyclerView.Adapter<TransferAdapter.ViewHolder> {

    public interface OnTransferSelectListener {
        void onTransferSelected(String meetingNo, String password);
    }

    private final boolean isAccessibilityEnabled;
    private final OnTransferSelectListener listener;
    /**
     * Owned by the adapter; only updateData changes it.
     */
    private final List<MeetingInfoProtos.MeetingInfoProto> items = new ArrayList<>();

    public TransferAdapter(boolean isAccessibilityEnabled, OnTransferSelectListener listener) {
        this.isAccessibilityEnabled = isAccessibilityEnabled;
        this.listener = listener;
    }

    /** Shows the given meetings; null shows none. */
    public void updateData(@Nullable MeetingInfoProtos.arrTransferMeeting transferMeetings) {
        // Clearing first makes each call a full replace, not an append.
        items.clear();
        if (transferMeetings != null) {
            items.addAll(transferMeetings.getTransferMeetingInfoList());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // 8 dp in pixels, e.g. 24 px at density 3.0.
        int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MeetingInfoProtos.MeetingInfoProto item = items.get(position);
        holder.title.setText(item.getTopic());
        if (isAccessibilityEnabled) {
            // Only with accessibility on: topic "Standup" and number 123 give "Standup 123".
            holder.title.setContentDescription(item.getTopic() + " " + item.getMeetingNumber());
        }
        // Each bind sets a new handler that captures this position's item, so a recycled row
        // reports the meeting it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onTransferSelected(String.valueOf(item.getMeetingNumber()), item.getPassword());
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The row id is the meeting number itself.
        return items.get(position).getMeetingNumber();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
            title = itemView;
        }
    }
}
