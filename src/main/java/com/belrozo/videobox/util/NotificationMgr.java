package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.videomeetings.R;

/**
 * The meeting's notifications: while the meeting is connected an ongoing "in meeting" notification
 * (id 14) is shown; it is removed when the meeting is not.
 */
public class NotificationMgr {
    public static final int NOTIFICATION_ID_CONF = 14;
    private static final String CHANNEL_CONF = "zm_conf";

    public static void initConfNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CONF,
                    context.getString(R.string.zm_app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static void refreshConfNotification() {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            return;
        }
        Context context = VideoBoxApplication.getGlobalContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (!ConfInstManager.getInstance().getConfStatusObj().isConfConnected()) {
            manager.cancel(NOTIFICATION_ID_CONF);
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_CONF)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.zm_app_name))
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID_CONF, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
