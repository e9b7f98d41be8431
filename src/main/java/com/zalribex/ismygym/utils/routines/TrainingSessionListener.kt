/*
 * Callbacks through which a training session reports health readings, exercise loading, exercise
 * changes, state transitions and progress to whoever shows them. Every method has an empty default
 * body, so an implementer overrides only the events it handles and ignores the rest.
 */
package com.zalribex.ismygym.utils.routines

import com.zalribex.ismygym.dto.ExerciseDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygymutils.ExerciseState
import com.zalribex.ismygymutils.messenger.data.BpmData

interface TrainingSessionListener {

    fun onReceivedHealthData(bpm: BpmData?, calories: Int?) {}

    /**
     * Every parameter is nullable, so an implementer has to handle each value being absent on its
     * own.
     */
    fun onReceivedUserFormData(reps: Int?, weight: Float?, heartRate: BpmData?, calories: Int?) {}

    fun onLoadingExercise(isLoading: Boolean) {}

    fun onLoadingExerciseError(message: String) {}

    fun onRoutineExerciseChanged(exercise: RoutineExerciseDto, index: Int) {}

    /**
     * oldRM defaults to null, so callers that report no previous record can omit it.
     */
    fun onExerciseChanged(exercise: ExerciseDto, showCongratsMsg: Boolean, oldRM: Float? = null) {}

    fun onStateChanged(state: ExerciseState, oldState: ExerciseState) {}

    fun showHearRate(bpm: Int?) {}

    fun showCalories(calories: Int?) {}

    fun reachedExerciseEnd() {}

    fun onProgressUpdated(progress: Long) {}
}
