/*
 * Receives messages from the paired wearable, wraps each one's path and bytes in a Message, and
 * hands it to RoutineManager on the main thread.
 */
package com.zalribex.ismygym.utils.routines

import android.os.Handler
import android.os.Looper

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.zalribex.ismygymutils.messenger.data.Message

class MessengerService : WearableListenerService(){
    override fun onMessageReceived(message: MessageEvent) {
        super.onMessageReceived(message)
        // Listener callbacks arrive off the main thread, so posting here runs all routine handling
        // on it.
        Handler(Looper.getMainLooper()).post {
            val messengerMessage = Message(message.path, message.data)
            RoutineManager.onMessageReceived(messengerMessage)
        }
    }
}
