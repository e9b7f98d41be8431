/*
 * Lists the watch-side actions sent to the companion: sync and translation requests, live workout
 * values, form and health responses, and play, pause and stop controls.
 */
package com.zalribex.ismygymutils.messenger

import com.zalribex.ismygymutils.messenger.data.ResponseFormData
import com.zalribex.ismygymutils.messenger.data.ResponseHealthData

interface WearableMessenger : IMGMessenger {
    fun requestSync()
    fun requestTranslations()
    fun sendHeartRate(bpm: Int)
    fun sendCalories(calories: Int)
    fun sendExerciseIndex(index: Int)
    fun sendFormData(data: ResponseFormData)
    fun sendHealthData(response: ResponseHealthData)
    fun playExercise()
    fun pauseExercise()
    fun stopExercise()
}
