/*
 * Heart-rate summary of average, minimum and maximum, carried in form and health responses.
 */
package com.zalribex.ismygymutils.messenger.data

data class BpmData(
    val avg: Int,
    val min: Int,
    val max: Int
)
