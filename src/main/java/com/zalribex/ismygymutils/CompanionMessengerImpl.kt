/*
 * Sends workout data from the phone to a paired watch node. Each payload is turned into JSON with
 * Gson (except error messages, which go as plain text), converted with stringToByteArray, and
 * handed to the inherited sendData or sendMessage under a WearablePath. The node passed in or
 * found by findNode decides whether the watch counts as connected.
 */
package com.zalribex.ismygymutils

import android.content.Context
import com.google.gson.Gson
import com.zalribex.ismygymutils.messenger.CompanionBaseMessenger
import com.zalribex.ismygymutils.messenger.data.WearableNode

class CompanionMessengerImpl(context: Context, node: WearableNode? = null): CompanionBaseMessenger(context, node) {

    override val isWatchAppConnected: Boolean
        get() = node != null

    /**
     * Looks up the watch app's capability name from a string resource and hands it to the base
     * class's findNode overload.
     */
    override fun findNode(completion: (WearableNode?) -> Unit) {
        val watchKey = context.getString(R.string.android_wear_capabilities_watch_app)
        findNode(watchKey, completion)
    }

    /**
     * State and translations go through sendData with the path enum itself. The methods below use
     * sendMessage with the path's key string.
     */
    override fun sendStateInfo(info: StateInfo) {
        val strInfo = Gson().toJson(info)
        val data = strInfo.stringToByteArray()
        sendData(WearablePath.STATE, data)
    }

    override fun sendTranslations(trans: Map<String, String>) {
        val strTrans = Gson().toJson(trans)
        val data = strTrans.stringToByteArray()
        sendData(WearablePath.TRANSLATIONS, data)
    }

    override fun sendErrorMessage(message: String) {
        val data = message.stringToByteArray()
        sendMessage(WearablePath.ERROR_MESSAGE.key, data)
    }

    /**
     * Gson writes each Kotlin Pair as an object with first and second fields, so two intervals
     * become [{"first":a,"second":b},{"first":c,"second":d}].
     */
    override fun requestHealthData(intervals: List<Pair<Long, Long>>) {
        val json = Gson().toJson(intervals)
        val data = json.stringToByteArray()
        sendMessage(WearablePath.REQUEST_HEALTH_DATA.key, data)
    }

    override fun askUserToSendData(request: Pair<Boolean, List<Pair<Long, Long>>>) {
        val json = Gson().toJson(request)
        val data = json.stringToByteArray()
        sendMessage(WearablePath.ASK_USER_SEND_DATA.key, data)
    }

    override fun showAlertPause(request: Pair<Boolean, List<Pair<Long, Long>>>) {
        val json = Gson().toJson(request)
        val data = json.stringToByteArray()
        sendMessage(WearablePath.SHOW_ALERT_PAUSE.key, data)
    }
}
