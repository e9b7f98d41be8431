/*
 * Feeds a RecyclerView from a list of NotificationDto: each row inflates view_notification, its
 * NotificationViewHolder gets the context and the click listener when it is created, and
 * onBindViewHolder hands it the notification at that position through bind. The list is kept by
 * reference, so the caller's later edits show only after the caller notifies the adapter.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.interfaces.NotificationClickListener;
import com.zalribex.ismygym.partials.NotificationViewHolder;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationViewHolder> {
    private Context context;
    private List<NotificationDto> notifications;
    private NotificationClickListener clickListener;

    public NotificationsAdapter(Context context, List<NotificationDto> notifications, NotificationClickListener clickListener) {
        this.context = context;
        this.notifications = notifications;
        this.clickListener = clickListener;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout params from the XML apply.
        View view = LayoutInflater.from(context).inflate(R.layout.view_notification, parent, false);
        return new NotificationViewHolder(view, context, clickListener);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        NotificationDto model = notifications.get(position);
        holder.bind(model);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Only holders created after this call get the new listener; holders already built keep the
     * one they got in onCreateViewHolder.
     */
    public void setNotificationClickListener(NotificationClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
