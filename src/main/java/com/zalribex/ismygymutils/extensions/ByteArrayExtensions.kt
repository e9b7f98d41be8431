/*
 * Encodes values for watch messages. For example, 258 becomes 00 00 01 02 and true becomes a
 * single 01 byte.
 */
package com.zalribex.ismygymutils.extensions

import com.google.gson.Gson
import com.zalribex.ismygymutils.messenger.data.ResponseFormData
import com.zalribex.ismygymutils.messenger.data.ResponseHealthData
import com.zalribex.ismygymutils.stringToByteArray
import java.nio.ByteBuffer

/**
 * Payload encodings of the watch messages; WatchUtils reads them back. Int: 4 bytes big endian,
 * Boolean: one byte (1 or 0), data classes: their Gson JSON as UTF-8.
 */
fun Int.toByteArray(): ByteArray = ByteBuffer.allocate(Int.SIZE_BYTES).putInt(this).array()

fun Boolean.toByteArray(): ByteArray = byteArrayOf(if (this) 1 else 0)

/**
 * The JSON text goes through stringToByteArray, so both sides use UTF-8, which WatchUtils.fromJson
 * decodes.
 */
fun ResponseFormData.toByteArray(): ByteArray = Gson().toJson(this).stringToByteArray()

fun ResponseHealthData.toByteArray(): ByteArray = Gson().toJson(this).stringToByteArray()
