package com.zalribex.ismygymutils

/**
 * Text payloads travel between phone and watch as UTF-8 bytes.
 */
fun String.stringToByteArray(): ByteArray = toByteArray(Charsets.UTF_8)
