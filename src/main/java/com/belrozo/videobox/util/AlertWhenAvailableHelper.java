/*
 * Raises a notification when a queued contact becomes available. It does this once per contact,
 * taking the contact out of the queue as it does. showAlertNotification checks the queue, drops
 * the contact and looks up a display name. It then posts the notification and finally refreshes
 * the bell. The queue is a plain HashSet shared through the single instance.
 */
package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import java.util.HashSet;
import java.util.Set;

import us.zoom.core.helper.ZMLog;
import us.zoom.videomeetings.R;

/**
 * The contacts the user is to be alerted about when they become available (the alert queue): when one becomes
 * available, a notification tells it and the contact leaves the queue.
 */
public class AlertWhenAvailableHelper {
    private static final String TAG = "AlertWhenAvailableHelper";
    private static final String CHANNEL_ALERT = "zm_alert_available";
    private static final AlertWhenAvailableHelper instance = new AlertWhenAvailableHelper();

    /**
     * Contact jids; a HashSet, so each contact is queued at most once.
     */
    private final Set<String> alertQueue = new HashSet<>();

    public static AlertWhenAvailableHelper getInstance() {
        return instance;
    }

    public boolean isInAlertQueen(String jid) {
        // A null jid is treated as not queued rather than passed to the set.
        return jid != null && alertQueue.contains(jid);
    }

    public void showAlertNotification(String jid) {
        // Contacts not in the queue get nothing, so a second call for the same jid after the first
        // posts nothing.
        if (!isInAlertQueen(jid)) {
            return;
        }
        // Removed before the notification is built, so the contact is alerted once. The later bell
        // refresh then sees it as no longer queued.
        alertQueue.remove(jid);
        Context context = VideoBoxApplication.getNonNullInstance();
        String name = jid;
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        // Falls back to the raw jid as the shown name when no one is signed in or the contact is
        // unknown.
        ZoomBuddy buddy = messenger == null ? null : messenger.getBuddyWithJID(jid);
        if (buddy != null) {
            name = buddy.getScreenName();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only on Android 8 and later. Creating one whose id already
        // exists is allowed, so doing it on every alert is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ALERT,
                    context.getString(R.string.zm_lbl_alert_available_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The id comes from the jid's hash, so a repeat alert for the same contact replaces its
        // earlier notification. Two jids with equal hashes would share one.
        manager.notify(jid.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ALERT)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentText(context.getString(R.string.zm_msg_alert_available, name))
                .setAutoCancel(true)
                .build());
        // Called after the removal, so it reports the contact as out of the queue.
        refreshRingBellOnUI(jid);
    }

    /** The contact's bell shows whether an alert is pending; no compiled screen shows the bell. */
    public void refreshRingBellOnUI(String jid) {
        ZMLog.d(TAG, "refreshRingBellOnUI %s in queue: %b", jid, isInAlertQueen(jid));
    }
}
