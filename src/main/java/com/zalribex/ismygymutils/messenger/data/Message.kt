/*
 * A received message: the path it arrived on and its raw payload bytes.
 */
package com.zalribex.ismygymutils.messenger.data

data class Message(
    val path: String,
    val data: ByteArray
)
