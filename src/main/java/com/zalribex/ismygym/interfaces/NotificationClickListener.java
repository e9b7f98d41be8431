/*
 * Callback receiving the notification that was clicked.
 */
package com.zalribex.ismygym.interfaces;

import com.zalribex.ismygym.dto.NotificationDto;

public interface NotificationClickListener {

    void onNotificationClicked(final NotificationDto notification);
}
