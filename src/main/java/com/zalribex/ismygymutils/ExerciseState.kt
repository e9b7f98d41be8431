/*
 * Exercise states, each tagged with an integer type. Three predicates sort them into stopped,
 * running and error groups. COUNTDOWN and PAUSED fall into none of them.
 */
package com.zalribex.ismygymutils

enum class ExerciseState(val type: Int) {
    EXERCISE_ENDED(-1),
    STOPPED(0),
    COUNTDOWN(1),
    RUNNING(2),
    RUNNING_CHRONOMETER(3),
    PAUSED(4),
    UNSYNCHRONIZED(1000),
    UNAVAILABLE(2000),
    UNREACHABLE(3000);

    /**
     * Each when lists every constant and has no else branch. A new constant therefore fails to
     * compile until it is placed in all three predicates.
     */
    fun isExerciseStopped(): Boolean {
            return when(this) {
                STOPPED,
                EXERCISE_ENDED -> true
                RUNNING,
                RUNNING_CHRONOMETER,
                COUNTDOWN,
                PAUSED,
                UNAVAILABLE,
                UNREACHABLE,
                UNSYNCHRONIZED -> false

            }
        }

    fun isExerciseRunning(): Boolean {
            return when(this) {
                RUNNING,
                RUNNING_CHRONOMETER-> true
                STOPPED,
                EXERCISE_ENDED,
                COUNTDOWN,
                PAUSED,
                UNAVAILABLE,
                UNREACHABLE,
                UNSYNCHRONIZED -> false

            }
        }

    val isErrorState: Boolean
        get() {
            return when(this) {
                UNAVAILABLE,
                UNREACHABLE,
                UNSYNCHRONIZED -> true
                STOPPED,
                EXERCISE_ENDED,
                RUNNING,
                RUNNING_CHRONOMETER,
                COUNTDOWN,
                PAUSED -> false
            }
        }
}
