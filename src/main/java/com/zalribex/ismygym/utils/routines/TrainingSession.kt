/*
 * Runs one workout routine: it keeps the ordered exercises, the selected exercise, a state machine
 * and a progress timer, and it relays these to a listener and a companion watch. Watch messages
 * arrive in onMessageReceived and become state or index changes, or listener callbacks. Each
 * assignment to state goes through handleState, which starts or cancels the timer, appends
 * execution dates and then syncs to the watch. The timer coroutine updates progress until the
 * duration is reached, then ends the exercise. Changing exerciseIndex swaps currentExercise, which
 * closes any running interval, refetches the exercise and resets to STOPPED.
 */
package com.zalribex.ismygym.utils.routines

import com.zalribex.ismygym.activities.toIntervals
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.ExerciseDto
import com.zalribex.ismygym.dto.RoutineDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygymutils.CompanionPath
import com.zalribex.ismygymutils.ExerciseState
import com.zalribex.ismygymutils.StateInfo
import com.zalribex.ismygymutils.WatchUtils
import com.zalribex.ismygymutils.messenger.CompanionMessenger
import com.zalribex.ismygymutils.messenger.MessengerListener
import com.zalribex.ismygymutils.messenger.data.Message
import com.zalribex.zs.dto.ZSRemoteDto
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * exercises must not be empty, because currentExercise is initialised from exercises[0] and an
 * empty list throws at construction.
 */
class TrainingSession(
        private val routine: RoutineDto,
        val exercises: List<RoutineExerciseDto>,
        val messenger: CompanionMessenger
): MessengerListener {

    var listener: TrainingSessionListener? = null
    set(value) {
        // Attaching a listener immediately replays the current exercise, state and progress, so a
        // new screen shows the present snapshot without waiting for the next change.
        field = value
        value?.onRoutineExerciseChanged(currentExercise, exerciseIndex)
        field?.onExerciseChanged(currentExercise.exercise, showCongratsMsg = false)
        field?.onStateChanged(state, oldState)
        field?.onProgressUpdated(progress)

    }

    /**
     * At most one progress loop runs, because every start and every stop cancels the previous job.
     */
    private var timerJob: Job? = null

    var exerciseIndex = 0
    set(value) {
        // Out-of-range values are ignored. Re-setting the same valid index still reassigns
        // currentExercise, which refetches it and resets the state to STOPPED.
        if (value in exercises.indices) {
            field = value
            currentExercise = exercises[value]
        }
    }

    var currentExercise: RoutineExerciseDto = exercises[0]
    private set(value) {
        // The date is appended before the field changes, so a running interval is closed on the
        // outgoing exercise and not on the new one.
        if (state.isExerciseRunning()) {
            updateExecutionDates()
        }

        field = value
        exercises.forEach{ it.selected = false }
        value.selected = true
        listener?.onRoutineExerciseChanged(value, exerciseIndex)
        listener?.onExerciseChanged(value.exercise, showCongratsMsg = false, oldRM = null)
        requestExercise(value.exercise.exerciseId)
        // This resets the new exercise: the timer is cancelled, progress goes to 0 and the watch
        // is synced.
        state = ExerciseState.STOPPED
    }

    /**
     * Tracks the previous state so handleState can tell a resume from a fresh start.
     */
    private var oldState: ExerciseState = ExerciseState.STOPPED

    var state: ExerciseState = ExerciseState.STOPPED
    set(newValue) {
        // There is no equality check, so assigning the same state still runs handleState, syncs
        // the watch and notifies the listener.
        oldState = field
        field = newValue
        handleState(newValue, oldState)
        listener?.onStateChanged(newValue, oldState)
    }


    /**
     * The wall-clock millisecond at which progress would be zero. It stays -1 until the first run.
     */
    private var initialInstant: Long = -1
    var progress: Long = 0
    private set(value) {
        field = value
        listener?.onProgressUpdated(value)
    }




    val routineName: String
    get() = routine.title



    /**
     * Durations are in milliseconds. Anything under 1000 (e.g. 500) counts as untimed and runs as
     * a chronometer.
     */
    val isTimedExercise: Boolean
    get() = currentExercise.duration >= 1000

    val currentExerciseDuration: Long
    get() = if (isTimedExercise) {
        currentExercise.duration
    } else {
        // An untimed exercise gets Long.MAX_VALUE, so updateProgress never reaches the end and it
        // stops only on user action.
        Long.MAX_VALUE
    }

    val currentExecutionTimes: List<Date>
    get() = currentExercise.executionTimes


    val canGoPreviousExercise: Boolean
    get() = exercises.getOrNull(exerciseIndex - 1) != null

    val canGoNextExercise: Boolean
    get() = exercises.getOrNull(exerciseIndex + 1) != null


    /**
     * Merges the dates of every exercise in chronological order, as the basis for the routine-wide
     * health request.
     */
    val globalExecutionTimes: List<Date>
    get() = exercises.map { it.executionTimes }.flatten().sorted()

    val currentWatchStateInfo: StateInfo
    get() {

        // Date().time stamps the moment the snapshot is built. exerciseNumber comes from indexOf,
        // which gives the first match if the same object appears twice.
        return StateInfo(
                state = state,
                exerciseId = currentExercise.exercise.exerciseId,
                exerciseTitle = currentExercise.exercise.title,
                exerciseNumber = exercises.indexOf(currentExercise),
                totalExercises = exercises.size,
                exerciseDuration = currentExercise.duration,
                currentProgress = progress,
                firstExecutionDate = currentExercise.executionTimes?.firstOrNull()?.time,
                0L,
                routineWatchInfo = currentExercise.routineWatchInfo,
                formattedCurrentRM = currentExercise.formattedCurrentRM,
                activityType = currentExercise.activityType,
                Date().time
        )
    }
    

    override fun onMessageReceived(message: Message) {
        val path = CompanionPath.getPathByKey(message.path)
        // Unknown path keys are dropped silently.
        if (path == null) {
            return
        }
        when(path) {
            CompanionPath.PLAY_EXERCISE -> playIfPossible()
            CompanionPath.PAUSE_EXERCISE -> pauseIfPossible()
            CompanionPath.EXERCISE_INDEX  -> {
                val index = WatchUtils.byteArrayToInt(message.data)
                // The watch may move only one step. A jump such as 3 to 5 is ignored.
                val isPreviousIndex = canGoPreviousExercise && index == exerciseIndex - 1
                val isNextIndex = canGoNextExercise && index == exerciseIndex + 1
                if (isPreviousIndex || isNextIndex) {
                    exerciseIndex = index
                }
            }
            CompanionPath.STOP_EXERCISE -> {
                // Only untimed exercises stop from the watch, because timed ones end through the
                // timer. Moving to PAUSED from a running state appends the closing date before the
                // intervals are built.
                if (!isTimedExercise) {
                    state = ExerciseState.PAUSED
                    val recordingEnabled = currentExercise.exercise.isRecordingEnabled
                    val intervals = currentExercise.executionTimes?.let { it.toIntervals() } ?: listOf()
                    messenger.askUserToSendData(Pair(recordingEnabled, intervals))
                }
            }
            CompanionPath.HEART_RATE_VALUE -> {
                // The payload is decoded as an int and forwarded; nothing is stored here.
                val heartRate = WatchUtils.byteArrayToInt(message.data)
                listener?.showHearRate(heartRate)
            }
            CompanionPath.CALORIES_VALUE -> {
                val calories = WatchUtils.byteArrayToInt(message.data)
                listener?.showCalories(calories)
            }
            CompanionPath.RESPONSE_HEALTH_DATA -> {
                val data = WatchUtils.byteArrayToHealthData(message.data)
                listener?.onReceivedHealthData(bpm = data?.bpm, calories = data?.calories)
            }
            CompanionPath.USER_FORM_DATA -> {
                val data = WatchUtils.byteToFormData(message.data)
                listener?.onReceivedUserFormData(
                        reps = data?.reps,
                        weight = data?.weight,
                        heartRate = data?.bpm,
                        calories = data?.calories
                )
            }
            else -> {}
        }

    }

    /**
     * Advances by one if a next exercise exists, otherwise does nothing.
     */
    fun goNextExercise() {
        val index = exerciseIndex + 1
        if (canGoNextExercise && index == exerciseIndex + 1) {
            exerciseIndex = index
        }
    }

    fun goPreviousExercise() {
        val index = exerciseIndex - 1
        if (canGoPreviousExercise && index == exerciseIndex - 1) {
            exerciseIndex = index
        }
    }

    fun updateExercise(exercise: ExerciseDto, newRecord: Boolean) {
        // The previous RM is captured before the replacement so the listener can compare it with
        // the new record.
        val oldRM = if (newRecord) {
            currentExercise.exercise.currentRM
        } else {
            null
        }

        // Every entry sharing the id is updated, because a routine may list the same exercise more
        // than once.
        exercises.filter { it.exercise.exerciseId == exercise.exerciseId }.forEach { it.exercise = exercise }
        listener?.onExerciseChanged(exercise, newRecord, oldRM)
    }

    fun requestRoutineHealthData() {
        val intervals = globalExecutionTimes.toIntervals()
        // With no recorded dates it reports nulls at once and skips the request. Otherwise the
        // result arrives later as RESPONSE_HEALTH_DATA.
        if (intervals.isEmpty()) {
            listener?.onReceivedHealthData(bpm = null, calories = null)
        } else {
            messenger.requestHealthData(intervals)
        }
    }


    // region Private methods
    private fun handleState(state: ExerciseState, oldState: ExerciseState) {
        when(state) {
            ExerciseState.STOPPED,
            ExerciseState.EXERCISE_ENDED -> {
                timerJob?.cancel()
                progress = 0
                // A date is added only on the transition into ENDED, so repeated ENDED assignments
                // add no duplicate.
                if (state == ExerciseState.EXERCISE_ENDED && state != oldState) {
                    updateExecutionDates()
                }
            }
            ExerciseState.COUNTDOWN -> {
                // Reinicio del cronómetro.
                currentExercise.executionTimes.clear()
            }
            ExerciseState.RUNNING,
            ExerciseState.RUNNING_CHRONOMETER -> {
                timerJob?.cancel()
                // On resume, initialInstant is shifted back by the saved progress. For example,
                // paused at 12000 ms and resumed at T gives initialInstant = T - 12000, so the
                // next tick shows about 12000.
                initialInstant = System.currentTimeMillis()
                if (oldState == ExerciseState.PAUSED) {
                    initialInstant -= progress
                }
                startTimer()
                // The date is added only on a real transition, so each start adds one date.
                if (state != oldState) {
                    updateExecutionDates()
                }
            }
            ExerciseState.PAUSED -> {
                timerJob?.cancel()
                // A date is added only when leaving a running state, which closes the current
                // stretch.
                if (oldState == ExerciseState.RUNNING || oldState == ExerciseState.RUNNING_CHRONOMETER) {
                    updateExecutionDates()
                }
            }
            else -> {}
        }
        // Every state assignment, including no-op ones, pushes the state to the watch for the
        // selected center.
        RoutineManager.syncStateToWatch(PreferenceUtils.getSelectedCenter())
    }

    private fun updateProgress() {
        val currentProgress = System.currentTimeMillis() - initialInstant
        val duration = currentExerciseDuration
        // Example: with a duration of 30000 and 30020 ms elapsed, progress is capped at 30000 and
        // the end is triggered.
        progress = minOf(currentProgress, duration)
        if (currentProgress >= duration) {
            reachedExerciseEnd()
        }
    }

    private fun reachedExerciseEnd() {
        // ENDED is set first. This cancels the timer loop that called here and records the final
        // date before the intervals are computed.
        state = ExerciseState.EXERCISE_ENDED
        listener?.reachedExerciseEnd()
        val recordingEnabled = currentExercise.exercise.isRecordingEnabled
        val intervals = currentExercise.executionTimes.toIntervals()
        messenger.askUserToSendData(Pair(recordingEnabled, intervals))
    }

    private fun startTimer() {
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.Main).launch {
            while(isActive) {
                updateProgress()
                // Integer division gives 33 ms, about 30 updates per second. delay is cancellable,
                // so cancelling the job ends the loop.
                delay(1000 / 30)
            }
        }
    }

    private fun updateExecutionDates() {
        val currentDate = Date()
        currentExercise.executionTimes.add(currentDate)
    }

    private fun requestExercise(id: Long) {
        listener?.onLoadingExercise(true)
        // Marks loading, then fetches the exercise by id.
        val endpoint = String.format("ejercicio/ejercicio?id=%d", id)
        EmptyDto().get(endpoint, ExerciseDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener{
            override fun remoteDtoServerFinish(
                    data: List<Any>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
            ) {
                listener?.onLoadingExercise(false)
                val response = data.getOrNull(0) as? ExerciseDto
                // The reply is dropped if the user has moved to another exercise meanwhile, so a
                // late response cannot overwrite the new one. The loading flag is cleared either
                // way.
                if (response == null || currentExercise.exercise.exerciseId != response.exerciseId) {
                    return
                }
                currentExercise.exercise = response
                listener?.onExerciseChanged(response, false, null)
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                // The loading flag is cleared before the error is reported.
                listener?.onLoadingExercise(false)
                listener?.onLoadingExerciseError(responseInfo)
            }

        })
    }
    // endregion

    // region Logic methods
    private fun pauseIfPossible() {
        // Pausing is accepted only from a running state; other states ignore the request.
        when(state) {
            ExerciseState.RUNNING,
            ExerciseState.RUNNING_CHRONOMETER -> {
                state = ExerciseState.PAUSED
            }
            else -> {}
        }
    }

    private fun playIfPossible() {
        // Play toggles: from stopped or ended it goes to the countdown, from running it pauses,
        // and from paused it resumes in the mode that fits the exercise. COUNTDOWN is left
        // unchanged.
        when(state) {
            ExerciseState.STOPPED,
            ExerciseState.EXERCISE_ENDED -> {
                state = ExerciseState.COUNTDOWN
            }
            ExerciseState.RUNNING,
            ExerciseState.RUNNING_CHRONOMETER -> {
                state = ExerciseState.PAUSED
            }
            ExerciseState.PAUSED -> {
                state = if (isTimedExercise) {
                    ExerciseState.RUNNING
                } else{
                    ExerciseState.RUNNING_CHRONOMETER
                }
            }
            else -> {}
        }
    }
    // endregion
}
