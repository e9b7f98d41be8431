/*
 * Turns raw message payloads back into values and formats elapsed times. The int reader takes the
 * bytes big endian, and the two JSON readers decode the bytes as UTF-8 text and let Gson build the
 * object.
 */
package com.zalribex.ismygymutils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.google.gson.Gson
import com.zalribex.ismygymutils.messenger.data.ResponseFormData
import com.zalribex.ismygymutils.messenger.data.ResponseHealthData
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Reads the payloads written by the extensions' toByteArray, and formats exercise times.
 */
object WatchUtils {

    fun byteArrayToInt(data: ByteArray): Int {
        // Needs at least four bytes; bytes after the fourth are ignored.
        return ByteBuffer.wrap(data).int
    }

    fun byteArrayToHealthData(data: ByteArray): ResponseHealthData? {
        return fromJson(data, ResponseHealthData::class.java)
    }

    fun byteToFormData(data: ByteArray): ResponseFormData? {
        return fromJson(data, ResponseFormData::class.java)
    }

    /**
     * "mm:ss" ("h:mm:ss" from one hour on) of a time in milliseconds; with showHundredths the
     * hundredths of a second follow (".cc") in a smaller text of hundredthsSize sp.
     */
    fun getFormattedTime(millis: Long, showHundredths: Boolean, hundredthsSize: Int): CharSequence {
        val totalSeconds = millis / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        // For 3723456 ms: 3723 s, 1 h, (3723 % 3600) / 60 = 2 min and 3 s, giving "1:02:03"; below
        // an hour the minutes are padded instead, as in "01:05".
        val time = if (hours > 0)
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        if (!showHundredths) {
            return time
        }
        // Hundredths are the last three digits divided by ten: 456 ms gives "45", so the text
        // becomes "1:02:03.45" and the span covers ".45" from index 7.
        val text = SpannableString(String.format(Locale.US, "%s.%02d", time, (millis % 1000) / 10))
        text.setSpan(AbsoluteSizeSpan(hundredthsSize, true), time.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }

    private fun <T> fromJson(data: ByteArray, type: Class<T>): T? {
        return try {
            Gson().fromJson(String(data, Charsets.UTF_8), type)
        } catch (e: Exception) {
            null
        }
    }
}
