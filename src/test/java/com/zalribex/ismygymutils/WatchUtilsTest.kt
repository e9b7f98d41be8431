package com.zalribex.ismygymutils

import com.zalribex.ismygymutils.extensions.toByteArray
import com.zalribex.ismygymutils.messenger.data.BpmData
import com.zalribex.ismygymutils.messenger.data.ResponseFormData
import com.zalribex.ismygymutils.messenger.data.ResponseHealthData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The watch encodes its messages with the toByteArray extensions; the phone reads them with
 * WatchUtils. Each payload must come back as it was sent.
 */
class WatchUtilsTest {

    @Test
    fun intPayloadsRoundTrip() {
        assertEquals(142, WatchUtils.byteArrayToInt(142.toByteArray()))
        assertEquals(-1, WatchUtils.byteArrayToInt((-1).toByteArray()))
    }

    @Test
    fun formDataRoundTripKeepsMissingValuesNull() {
        val sent = ResponseFormData(reps = 12, weight = 42.5f, bpm = null, calories = null)

        assertEquals(sent, WatchUtils.byteToFormData(sent.toByteArray()))
    }

    @Test
    fun healthDataRoundTripKeepsIntervals() {
        val sent = ResponseHealthData(
            ranges = listOf(Pair(1_000L, 61_000L), Pair(90_000L, 150_000L)),
            bpm = BpmData(avg = 120, min = 95, max = 160),
            calories = 85
        )

        val read = WatchUtils.byteArrayToHealthData(sent.toByteArray())

        assertEquals(sent, read)
        assertEquals(61_000L, read!!.ranges[0].second)
    }

    @Test
    fun unreadablePayloadGivesNull() {
        assertNull(WatchUtils.byteToFormData("not json".stringToByteArray()))
        assertNull(WatchUtils.byteArrayToHealthData(true.toByteArray()))
    }
}
