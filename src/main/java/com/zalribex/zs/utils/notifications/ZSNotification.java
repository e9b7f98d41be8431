/*
 * Immutable pair of a notification name and its optional payload; ZSNotificationCenter builds a
 * new one for each post and passes it as the argument of Observer.update.
 */
package com.zalribex.zs.utils.notifications;

/**
 * What ZSNotificationCenter hands to its observers: the notification's name and the object
 * posted with it (may be null).
 */
public class ZSNotification {
    private final String notification;
    private final Object params;

    public ZSNotification(String notification, Object params) {
        this.notification = notification;
        this.params = params;
    }

    public String getNotification() {
        return notification;
    }

    public Object getParams() {
        return params;
    }
}
