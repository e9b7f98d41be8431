/*
 * Health response for the requested Long ranges, with an optional heart-rate summary and a
 * required calorie count.
 */
package com.zalribex.ismygymutils.messenger.data

import kotlin.Pair

data class ResponseHealthData(
    val ranges: List<Pair<Long, Long>>,
    val bpm: BpmData?,
    val calories: Int
)
