/*
 * Concrete push service: it keeps the base handling of tokens and messages and supplies the app
 * name from resources and the icon from AppUtils. It also sets ConfigurationSplashActivity as the
 * activity a tapped notification opens.
 */
package com.zalribex.ismygym.push

import com.google.firebase.messaging.RemoteMessage
import com.zalribex.ismygym.R
import com.zalribex.ismygym.activities.ConfigurationSplashActivity
import com.zalribex.ismygym.utils.AppUtils

class FirebasePushService : FirebasePushBaseService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
    }

    /**
     * These getters are read each time a notification is built, not cached.
     */
    override val appName: String
        get() = applicationContext.getString(R.string.app_name)
    override val appIcon: Int
        get() = AppUtils.getIconPushNotifications()
    override val mainClassName: Class<*>
        get() = ConfigurationSplashActivity::class.java
}
