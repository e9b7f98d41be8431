/*
 * Names three NFC write states and attaches no behaviour to them.
 */
package com.zalribex.ismygym.activities

internal enum class NfcState {
    WRITE_OFF, WRITE_ON, WRITE_ON_PAUSED
}
