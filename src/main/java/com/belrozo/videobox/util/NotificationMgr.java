package com.belrozo.videobox.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUserList;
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
        refreshRaiseHandNotification(VideoBoxApplication.getGlobalContext());
    }

    /** The meeting's notification, telling how many users have a hand raised. */
    public static void refreshRaiseHandNotification(Context context) {
        VideoBoxApplication app = VideoBoxApplication.getInstance();
        if (app == null) {
            return;
        }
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
        int raisedHands = 0;
        CmmUserList users = ConfInstManager.getInstance().getDefaultConfInst().getUserList();
        for (int i = 0; users != null && i < users.getUserCount(); i++) {
            if (users.getUserAt(i).getRaiseHandState()) {
                raisedHands++;
            }
        }
        if (raisedHands > 0) {
            builder.setContentText(context.getString(R.string.zm_msg_raised_hands_count, raisedHands));
        }
        manager.notify(NOTIFICATION_ID_CONF, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
