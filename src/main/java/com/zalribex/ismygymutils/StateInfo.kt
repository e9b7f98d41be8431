/*
 * Snapshot of the current exercise that sendStateInfo serializes to JSON for the watch. The
 * companion factories build placeholder snapshots for the three error states.
 */
package com.zalribex.ismygymutils

import java.util.Date

data class StateInfo(val state: ExerciseState,
                     val exerciseId: Long,
                     val exerciseTitle: String,
                     val exerciseNumber: Int,
                     val totalExercises: Int,
                     val exerciseDuration: Long,
                     val currentProgress: Long,
                     val firstExecutionDate: Long?,
                     val endTime: Long,
                     val routineWatchInfo: String,
                     val formattedCurrentRM: String,
                     val activityType: Int,
                     val timestamp: Long) {

    companion object {
        @JvmStatic
        fun unReachableState(): StateInfo {
            // MIN_VALUE fills exerciseId, exerciseNumber and activityType so they cannot match a real exercise;
            // only the timestamp reflects the call time.
            return StateInfo(ExerciseState.UNREACHABLE, Long.MIN_VALUE, "", Int.MIN_VALUE, 0, 0L, 0L, null, 0L, "", "", Int.MIN_VALUE, Date().time)
        }

        @JvmStatic
        fun unAvailableState(): StateInfo {
            // copy keeps the sentinel fields and the timestamp just taken in unReachableState, and
            // changes only the state. The same holds for unSynchronizedState.
            return unReachableState().copy(state = ExerciseState.UNAVAILABLE)
        }

        @JvmStatic
        fun unSynchronizedState(): StateInfo {
            return unReachableState().copy(state = ExerciseState.UNSYNCHRONIZED)
        }
    }
}
