/*
 * Side panel that lists notifications in a RecyclerView and offers a button that opens
 * SettingsActivity. Construction creates the AQuery helper. onFinishInflate, outside edit mode,
 * sets the heading, builds the adapter over the panel's own notifications list and hooks up the
 * button. setNotifications and setNotificationClickListener both use the adapter, so they need
 * that inflation step to have run.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.activities.SettingsActivity;
import com.zalribex.ismygym.adapter.NotificationsAdapter;
import com.zalribex.ismygym.custom.colored.SecondaryBackgroundLinearLayout;
import com.zalribex.ismygym.dto.NotificationDto;
import com.zalribex.ismygym.interfaces.NotificationClickListener;
import com.zalribex.ismygym.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MainMenu extends SecondaryBackgroundLinearLayout implements View.OnClickListener {

    private AQuery aq;

    /**
     * The same list object is handed to the adapter; setNotifications refills it in place rather
     * than replacing it.
     */
    private final List<NotificationDto> notifications = new ArrayList<>();
    private RecyclerView notificationsRecyclerView;
    private NotificationsAdapter notificationsAdapter;

    private Context context;

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.aq = new AQuery(this);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (!isInEditMode()) {
            setup();
        }
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the settings button, so any click here opens
        // settings.
        onConfigButtonClicked();
    }

    public void setup() {
        aq.id(R.id.labelNotificaciones).text(AppUtils.getString("notificaciones"));
        notificationsRecyclerView = findViewById(R.id.notificationsRecyclerView);
        // Created with a null click listener; setNotificationClickListener can supply one later.
        notificationsAdapter = new NotificationsAdapter(context, notifications, null);
        notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        notificationsRecyclerView.setAdapter(notificationsAdapter);
        notificationsAdapter.notifyDataSetChanged();

        aq.id(R.id.btnConfigurarNotificaciones).clicked(this);
    }

    public void setNotifications(List<NotificationDto> notifications) {
        // Clearing before adding means the new list fully replaces the old entries; duplicates in
        // the argument are kept.
        this.notifications.clear();
        this.notifications.addAll(notifications);
        notificationsAdapter.notifyDataSetChanged();
    }

    public void showSettingsButton() {
        aq.id(R.id.btnConfigurarNotificaciones).visible();
    }

    public void hideSettingsButton() {
        aq.id(R.id.btnConfigurarNotificaciones).gone();
    }

    public void setNotificationClickListener(NotificationClickListener clickListener) {
        notificationsAdapter.setNotificationClickListener(clickListener);
    }

    private void onConfigButtonClicked() {
        Intent configIntent = new Intent(context, SettingsActivity.class);
        // The button is hidden before the activity starts; showSettingsButton brings it back.
        hideSettingsButton();
        context.startActivity(configIntent);
    }
}
