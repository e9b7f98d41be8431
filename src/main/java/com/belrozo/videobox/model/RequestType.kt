/*
 * Maps request types to numeric codes; fromNumber throws NoSuchElementException for an unmatched
 * code such as 2.
 */
package com.belrozo.videobox.model

enum class RequestType(val value: Long) {
    RequestTypeNone(0),
    RequestTypeDeepLink(1);

    companion object {
        @JvmStatic
        fun fromNumber(value: Long): RequestType =
            values().first { it.value == value }
    }
}
