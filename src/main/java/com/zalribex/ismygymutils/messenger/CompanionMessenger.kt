/*
 * Lists what the companion side can send to the watch: errors, state, translations and health-data
 * requests built from lists of Long pairs. It also exposes whether the watch app is connected.
 */
package com.zalribex.ismygymutils.messenger

import com.zalribex.ismygymutils.StateInfo
import kotlin.Pair

interface CompanionMessenger : IMGMessenger {
    fun sendErrorMessage(message: String)

    fun sendStateInfo(info: StateInfo)

    fun sendTranslations(trans: Map<String, String>)

    val isWatchAppConnected: Boolean

    fun requestHealthData(intervals: List<Pair<Long, Long>>)

    fun showAlertPause(request: Pair<Boolean, List<Pair<Long, Long>>>)

    fun askUserToSendData(request: Pair<Boolean, List<Pair<Long, Long>>>)
}
