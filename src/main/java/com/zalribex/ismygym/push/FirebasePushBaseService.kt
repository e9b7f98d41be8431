/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived copies the data payload into a Bundle, broadcasts it through
 * ZSNotificationCenter as "notificationPushReceived", and then calls sendNotification. Subclasses
 * supply the app name and icon and may change the activity that opens on tap. sendNotification
 * makes sure the channel exists, builds a tap intent carrying the whole payload, and posts the
 * message. When the payload names a group, it also posts a summary for that group. New tokens are
 * stored on the application instance.
 */
package com.zalribex.ismygym.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalribex.ismygym.activities.SplashScreenActivity
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.zs.utils.notifications.ZSNotificationCenter
import java.util.Date

abstract class FirebasePushBaseService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        MainApplication.getInstance().setNotificationToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = Bundle()
        // Only the data map is read, so the title and body have to arrive as data keys.
        for ((key, value) in remoteMessage.data) {
            notification.putString(key, value)
        }
        ZSNotificationCenter.getInstance()
            .postNotification("notificationPushReceived", notification)
        sendNotification(notification)
    }

    protected abstract val appName: String
    protected abstract val appIcon: Int
    protected open val mainClassName: Class<*>
        get() = SplashScreenActivity::class.java

    protected open fun sendNotification(data: Bundle) {
        // FLAG_IMMUTABLE exists from API 23, so older devices use FLAG_ONE_SHOT; either one is
        // combined with FLAG_UPDATE_CURRENT below.
        val flagPending = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_ONE_SHOT
        }
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Runs for every message; creating a channel whose id already exists is allowed by
        // NotificationManager.
        initChannels(applicationContext)
        val intent = Intent(applicationContext, mainClassName)
        intent.putExtras(data)
        // If the target activity is already in the task, CLEAR_TOP closes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The id is the current epoch millis truncated to Int, so each message normally gets its
        // own notification rather than replacing the last; it is also the request code, so each
        // notification opens its own message.
        val id = Date().time.toInt()
        val pendingIntent = PendingIntent.getActivity(
            applicationContext, id, intent,
            flagPending or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // Missing keys fall back: body to empty, title and group name to appName, and group to
        // null, which leaves the message ungrouped and skips the summary.
        val messageBody = data.getString("body", "")
        val messageTitle = data.getString("title", appName)
        val group = data.getString("notification-group-id", null)
        val groupName = data.getString("notification-group-name", appName)
        val notificationBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(appIcon)
            .setContentTitle(messageTitle)
            .setContentText(messageBody)
            .setAutoCancel(true)
            .setGroup(group)
            .setSound(defaultSoundUri)
            .setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
            .setContentIntent(pendingIntent).build()
        notificationManager.notify(
            id, notificationBuilder
        )
        // For example, a payload with notification-group-id "7" posts the message under its
        // time-based id and a summary under id 7, which later messages of group 7 replace.
        if (group != null) {
            val inboxStyle = NotificationCompat.InboxStyle()
                .setBigContentTitle(messageTitle)
                .setSummaryText(groupName)
            val summaryNotification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                .setContentTitle(messageBody)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSmallIcon(appIcon)
                .setStyle(inboxStyle)
                .setGroup(group)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
                .build()
            // The group id doubles as the summary notification id when it is a numeric string;
            // any other value uses its hash code instead.
            notificationManager.notify(group.toIntOrNull() ?: group.hashCode(), summaryNotification)
        }
    }

    private fun initChannels(context: Context) {
        // Channels exist only from API 26; on earlier versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            CHANNEL_ID,
            CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.description = CHANNEL_DESCRIPTION
        notificationManager.createNotificationChannel(channel)
    }

    companion object {
        const val CHANNEL_ID = "default"
        const val CHANNEL_NAME = "default"
        const val CHANNEL_DESCRIPTION = "default"
    }
}
