/*
 * Form response from the watch; every field is nullable, so any value may be missing.
 */
package com.zalribex.ismygymutils.messenger.data

data class ResponseFormData(
    val reps: Int?,
    val weight: Float?,
    val bpm: BpmData?,
    val calories: Int?
)
