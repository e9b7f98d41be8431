/*
 * A singleton holds the current training session and answers the companion watch. Each incoming
 * message is mapped to a CompanionPath. Sync requests get a StateInfo built from the selected
 * center and the session, and translation requests get a string map. Any other path goes to the
 * active session. startSession always calls finishSession first, so only one session is
 * referenced, and both methods swap that reference under one lock.
 */
package com.zalribex.ismygym.utils.routines

import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.dto.CenterDto
import com.zalribex.ismygym.dto.RoutineDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygymutils.CompanionPath
import com.zalribex.ismygymutils.StateInfo
import com.zalribex.ismygymutils.WatchConstants
import com.zalribex.ismygymutils.messenger.CompanionMessenger
import com.zalribex.ismygymutils.messenger.MessengerListener
import com.zalribex.ismygymutils.messenger.data.Message

object RoutineManager : MessengerListener {
    /**
     * Serializes the writes to session made by startSession and finishSession.
     */
    private val lock = Any()

    val messenger: CompanionMessenger = MainApplication.getMessenger()
    var session: TrainingSession? = null
        private set

    override fun onMessageReceived(message: Message) {
        // Paths that CompanionPath does not know are dropped without a reply.
        val path = CompanionPath.getPathByKey(message.path) ?: return

        val center = PreferenceUtils.getSelectedCenter()
        when (path) {
            //Send the entire state to the watch
            CompanionPath.REQUEST_SYNC -> this.syncStateToWatch(center)
            //Send the translations to the watch
            CompanionPath.REQUEST_TRANSLATIONS -> this.sendTranslations()
            //Send to the current session
            else -> if (center?.isHealthDataEnabled == true)
                // With health data off or no session running, the message is ignored.
                session?.onMessageReceived(message)
        }
    }

    fun isSessionStarted(): Boolean {
        return session != null
    }

    fun startSession(
        routine: RoutineDto,
        exercises: List<RoutineExerciseDto>
    ): TrainingSession {
        // The check runs before finishSession, so an invalid call leaves the running session
        // untouched.
        if (exercises.isEmpty())
            throw IllegalArgumentException("Routine exercises cannot be empty")

        finishSession()
        synchronized(lock) {
            session = TrainingSession(routine, exercises, messenger)
        }
        return session!!
    }

    fun finishSession() {
        synchronized(lock) {
            // The listener is detached first so the discarded session can no longer call back.
            session?.listener = null
            session = null
        }
    }

    /**
     * For example, health data on with no session gives the unsynchronized state, while a null
     * center or health data off gives the unavailable state.
     */
    fun syncStateToWatch(center: CenterDto?) {
        // If the center exists and has health data enabled but there is no session record set up, the state is not synced. Otherwise, it is not available.
        val state =
            if (center?.isHealthDataEnabled == true)
                (session?.currentWatchStateInfo ?: StateInfo.unSynchronizedState())
            else
                StateInfo.unAvailableState();

        messenger.sendStateInfo(state)
    }

    private fun sendTranslations() {
        messenger.sendTranslations(wearableTranslations)
    }

    private val wearableTranslations: Map<String, String>
        get() {
            val translations: MutableMap<String, String> = HashMap()

            // Keys whose lookup returns the key itself are left out, so the map holds only keys
            // that resolved to other text.
            for (key in WatchConstants.TRANSLATION_KEYS) {
                val translation = AppUtils.getString(key)
                if (key != translation)
                    translations[key] = translation
            }

            // These two entries are written last and overwrite any translated key with the same
            // name.
            translations["version_traducciones"] = PreferenceUtils.getTranslationsVersion()
            translations["idioma"] = PreferenceUtils.getLanguageVersion()

            return translations
        }
}
