/*
 * Stores and reads deep-link timestamps as epoch milliseconds in preferences, keyed by the
 * caller's key plus the current user's JID, with both operations serialized on one lock.
 */
package com.belrozo.videobox.deeplink

import com.belrozo.videobox.ptapp.PTApp
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.DeepLinkStorageRepository
import java.util.Date

/**
 * Timestamps are kept per signed-in user by appending the user's JID to the key.
 */
class DeepLinkTimestampStore : DeepLinkStorageRepository {

    /**
     * The lock is shared by all instances, so a save and a read never interleave.
     */
    companion object {
        private val lock = Any()
    }

    override fun saveTimestamp(
        key: String,
        date: Date,
    ) {
        synchronized(lock) {
            val zoomMessenger = PTApp.getInstance().zoomMessenger
            // With no messenger or no signed-in user, the save is silently skipped.
            val jid = zoomMessenger?.myself?.jid ?: return
            PreferenceUtil.saveLongValue(key + jid, date.time)
        }
    }

    override fun getTimestamp(key: String): Date? {
        return synchronized(lock) {
            val zoomMessenger = PTApp.getInstance().zoomMessenger
            val jid = zoomMessenger?.myself?.jid ?: return null
            // -1 marks a missing entry; any non-negative value, including 0, becomes a Date.
            val millis = PreferenceUtil.readLongValue(key + jid, -1L)
            val date = if (millis >= 0) {
                Date(millis)
            } else {
                null
            }
            date
        }
    }
}
