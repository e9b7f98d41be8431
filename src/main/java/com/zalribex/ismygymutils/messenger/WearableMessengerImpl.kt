/*
 * Watch-side messenger that turns each workout event into a one-way message to the companion app.
 * Every method pairs a CompanionPath key with a payload made by the toByteArray extensions and
 * hands both to sendMessage, which first resolves the companion node through findNode. Requests
 * and play, pause and stop send only true as their payload, so the path alone tells the receiver
 * what to do.
 */
package com.zalribex.ismygymutils.messenger

import android.content.Context
import com.zalribex.ismygymutils.CompanionPath
import com.zalribex.ismygymutils.R
import com.zalribex.ismygymutils.extensions.toByteArray
import com.zalribex.ismygymutils.messenger.data.ResponseFormData
import com.zalribex.ismygymutils.messenger.data.ResponseHealthData
import com.zalribex.ismygymutils.messenger.data.WearableNode

class WearableMessengerImpl(
    context: Context,
    node: WearableNode? = null
) : BaseMessenger(context, node), WearableMessenger {

    /**
     * Looks up the node that advertises the companion app capability
     */
    override fun findNode(completion: (WearableNode?) -> Unit) {
        // The capability name comes from a string resource, so the companion app must advertise
        // the same name for the lookup to find it.
        val capabilityId = context.getString(R.string.android_wear_capabilities_companion_app)
        findNode(capabilityId, completion)
    }

    override fun requestSync() {
        // While node is still null, each send may start its own capability lookup; after one
        // succeeds, the cached node is reused.
        sendMessage(CompanionPath.REQUEST_SYNC.key, true.toByteArray())
    }

    override fun requestTranslations() {
        sendMessage(CompanionPath.REQUEST_TRANSLATIONS.key, true.toByteArray())
    }

    override fun sendHeartRate(bpm: Int) {
        // Ints such as bpm, calories and index all go through the same Int extension, so the
        // receiver tells them apart only by path.
        sendMessage(CompanionPath.HEART_RATE_VALUE.key, bpm.toByteArray())
    }

    override fun sendCalories(calories: Int) {
        sendMessage(CompanionPath.CALORIES_VALUE.key, calories.toByteArray())
    }

    override fun sendExerciseIndex(index: Int) {
        sendMessage(CompanionPath.EXERCISE_INDEX.key, index.toByteArray())
    }

    override fun sendFormData(data: ResponseFormData) {
        // Both response types are encoded by their own toByteArray extensions, whose byte layout
        // the companion has to decode in the same way.
        sendMessage(CompanionPath.USER_FORM_DATA.key, data.toByteArray())
    }

    override fun sendHealthData(response: ResponseHealthData) {
        sendMessage(CompanionPath.RESPONSE_HEALTH_DATA.key, response.toByteArray())
    }

    override fun playExercise() {
        sendMessage(CompanionPath.PLAY_EXERCISE.key, true.toByteArray())
    }

    override fun pauseExercise() {
        sendMessage(CompanionPath.PAUSE_EXERCISE.key, true.toByteArray())
    }

    override fun stopExercise() {
        sendMessage(CompanionPath.STOP_EXERCISE.key, true.toByteArray())
    }
}
