/*
 * Single-method callback for incoming Messages; as a fun interface it can be given as a lambda.
 */
package com.zalribex.ismygymutils.messenger

import com.zalribex.ismygymutils.messenger.data.Message

fun interface MessengerListener {
    fun onMessageReceived(message: Message)
}
