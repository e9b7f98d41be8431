/*
 * Posts and removes the app's notifications, all through the system NotificationManager. The
 * meeting notification uses fixed id 14 on a channel made by initConfNotification. Chat message
 * notifications use id 15 and file download notifications id 16, both tagged with a session id so
 * each chat has its own. The chat channel is made inside chatManager before any chat notification
 * is posted.
 */
package com.belrozo.videobox.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.BuddyNameUtil;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomFile;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;

import us.zoom.videomeetings.R;

/**
 * The meeting's notifications: while the meeting is connected an ongoing "in meeting" notification
 * (id 14) is shown; it is removed when the meeting is not. Chat messages (id 15, one per chat, tagged with its
 * session id) and chat file downloads (id 16) get their own notifications.
 */
public class NotificationMgr {
    public static final int NOTIFICATION_ID_CONF = 14;
    public static final int NOTIFICATION_ID_MM = 15;
    public static final int NOTIFICATION_ID_FILE_DOWNLOAD = 16;
    private static final String CHANNEL_CONF = "zm_conf";
    private static final String CHANNEL_CHAT = "zm_chat";

    public static void initConfNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Low importance, so the ongoing meeting notification shows without sound. This must
            // run before refreshRaiseHandNotification on Android 8 and later, since that method
            // does not create the channel itself.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CONF,
                    context.getString(R.string.zm_app_name), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static void refreshConfNotification() {
        // Uses the application's global context, so it can be called where no screen context is at
        // hand.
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
        // Any refresh while the meeting is not connected removes the ongoing notification, so one
        // method both shows and clears it.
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
        // A null user list counts no raised hands; the loop condition checks it before every read.
        for (int i = 0; users != null && i < users.getUserCount(); i++) {
            if (users.getUserAt(i).getRaiseHandState()) {
                raisedHands++;
            }
        }
        // With no raised hands the notification keeps only its title.
        if (raisedHands > 0) {
            builder.setContentText(context.getString(R.string.zm_msg_raised_hands_count, raisedHands));
        }
        // The fixed id makes each refresh replace the previous meeting notification instead of
        // adding one.
        manager.notify(NOTIFICATION_ID_CONF, builder.build());
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    /**
     * Returns null for a null context. It creates the chat channel on every call, which is needed
     * before posting to it and harmless when it already exists.
     */
    private static NotificationManager chatManager(Context context) {
        NotificationManager manager = context == null ? null
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CHAT,
                    context.getString(R.string.zm_app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /** The chats' notification: the latest message someone else sent me, in any chat. */
    public static void showMessageNotificationMM(Context context, boolean enableNotify) {
        showMessageNotificationMM(context, enableNotify, null);
    }

    /**
     * The chat's notification (sessionId; null for the chat with the latest message): who wrote and what.
     * Nothing while nobody is signed in or the chat has no message from someone else; without
     * enableNotify it is posted silently.
     */
    public static void showMessageNotificationMM(Context context, boolean enableNotify, String sessionId) {
        ZoomMessenger messenger = PTApp.getInstance().getZoomMessenger();
        NotificationManager manager = chatManager(context);
        if (messenger == null || manager == null) {
            return;
        }
        ZoomBuddy myself = messenger.getMyself();
        ZoomChatSession latestSession = null;
        ZoomMessage latest = null;
        for (int i = 0; i < messenger.getChatSessionCount(); i++) {
            ZoomChatSession session = messenger.getSessionAt(i);
            if (sessionId != null && !sessionId.equals(session.getSessionId())) {
                continue;
            }
            for (ZoomMessage message : session.getMessages()) {
                // When myself is unknown, every message counts as someone else's.
                boolean mine = myself != null && myself.getJid().equals(message.getSenderID());
                if (!mine && (latest == null || message.getServerSideTime() >= latest.getServerSideTime())) {
                    latest = message;
                    latestSession = session;
                }
            }
        }
        if (latest == null) {
            return;
        }
        ZoomBuddy sender = messenger.getBuddyWithJID(latest.getSenderID());
        // A group chat is titled by its group name, a one-to-one chat by the sender's display
        // name.
        String title = latestSession.isGroup() ? latestSession.getSessionGroup().getGroupDisplayName(context)
                : BuddyNameUtil.getBuddyDisplayName(sender, null);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_CHAT)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(latest.getBody())
                .setAutoCancel(true)
                .setSilent(!enableNotify);
        // Tagged by the chat's session id with the shared id 15, so a new message in the same chat
        // replaces its notification while other chats keep theirs.
        manager.notify(latestSession.getSessionId(), NOTIFICATION_ID_MM, builder.build());
    }

    public static void removeMessageNotificationMM(Context context, String sessionId) {
        NotificationManager manager = chatManager(context);
        if (manager != null) {
            // Removes only the notification with this tag and the chat id, leaving other chats'
            // notifications.
            manager.cancel(sessionId, NOTIFICATION_ID_MM);
        }
    }

    /** Removes every chat's notification. */
    public static void removeAllMessageNotificationMM(Context context) {
        NotificationManager manager = chatManager(context);
        if (manager == null) {
            return;
        }
        // Active notifications are this app's only; every tag under the chat id is cancelled, so
        // all chats are cleared while meeting and download notifications stay.
        for (StatusBarNotification notification : manager.getActiveNotifications()) {
            if (notification.getId() == NOTIFICATION_ID_MM) {
                manager.cancel(notification.getTag(), NOTIFICATION_ID_MM);
            }
        }
    }

    public static void removeMessageNotificationMM(VideoBoxApplication application) {
        removeAllMessageNotificationMM(application.getBaseContext());
    }

    /** A chat's notification that opens the intent when tapped, telling the content (its text). */
    public static void startNotification(Context context, Intent intent, String sessionId, Object content) {
        NotificationManager manager = chatManager(context);
        if (manager == null || intent == null) {
            return;
        }
        // The request code comes from the session id's hash, so each chat gets its own pending
        // intent. Update-current refreshes its extras when the same chat posts again. A null
        // session uses 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, sessionId != null ? sessionId.hashCode() : 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_CHAT)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(R.string.zm_app_name))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (content != null) {
            builder.setContentText(content.toString());
        }
        // Same tag and id as showMessageNotificationMM, so it replaces that chat's message
        // notification.
        manager.notify(sessionId, NOTIFICATION_ID_MM, builder.build());
    }

    /** A chat file's download notification: 1 downloading, 2 downloaded, else failed. */
    public static Notification buildFileDownloadNotification(Context context, int notifyType, ZoomFile file) {
        // Any notifyType other than 1 or 2, for example 0, shows the failure text.
        int text = notifyType == 1 ? R.string.zm_mm_msg_file_downloading : notifyType == 2
                ? R.string.zm_mm_msg_file_downloaded : R.string.zm_mm_msg_file_download_failed;
        // Called only to make sure the chat channel exists; the manager it returns is not needed
        // here.
        chatManager(context);
        return new NotificationCompat.Builder(context, CHANNEL_CHAT)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(file.getFileName())
                .setContentText(context.getString(text))
                .setOngoing(notifyType == 1)
                .build();
    }

    /** Shows a chat file's download notification (one per chat). */
    public static void showFileDownloadNotification(Context context, String sessionId, Notification notification) {
        NotificationManager manager = chatManager(context);
        if (manager != null && notification != null) {
            // Tagged by session id with id 16, so a later download in the same chat replaces that
            // chat's download notification.
            manager.notify(sessionId, NOTIFICATION_ID_FILE_DOWNLOAD, notification);
        }
    }
}
