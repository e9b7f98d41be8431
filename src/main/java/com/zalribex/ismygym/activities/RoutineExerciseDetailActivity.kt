/*
 * Shows the current exercise of a shared routine session and controls that session from a bottom
 * sheet with a progress ring, play/pause, previous and next buttons, and a list of the routine's
 * exercises. Nearly all data, including the exercise list, the current exercise, the state and the
 * timing, is read live from RoutineManager.session, which must exist when the activity is
 * constructed. The activity registers itself as the session's listener and updates its views from
 * the session's callbacks for state, progress, exercise changes and health data. Button taps and
 * swipes act on the session rather than on the views. When the selected center has health data
 * enabled, sending a record first asks the messenger for heart-rate and calorie data over the
 * exercise's execution intervals, with a 10-second timeout.
 */
package com.zalribex.ismygym.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.androidquery.AQuery
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.dto.ExerciseDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygym.utils.SwipeListener
import com.zalribex.ismygym.utils.routines.RoutineManager
import com.zalribex.ismygym.utils.routines.TrainingSessionListener
import com.zalribex.ismygymutils.ExerciseState
import com.zalribex.ismygymutils.WatchUtils
import com.zalribex.ismygymutils.messenger.data.BpmData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * Pairs the dates by index into (start, end) epoch-millisecond intervals: entries 0 and 1, then 2
 * and 3, and so on. A trailing start with no end is dropped by the break. For example, five dates
 * give two intervals, and an empty or one-item list gives none.
 */
fun List<Date>.toIntervals(): List<Pair<Long, Long>> =
    buildList {
        for (i in 0..<this@toIntervals.size step 2) {
            val start = this@toIntervals[i].time
            val end = this@toIntervals.getOrNull(i + 1)?.time ?: break
            add(Pair(start, end))
        }
    }

class RoutineExerciseDetailActivity() :
    ExerciseDetailBaseActivity(), TrainingSessionListener {

    /**
     * Both overrides read the live session on every access. Their initializers run only at
     * construction, where the !! on exerciseId throws if there is no session, so a session with a
     * current exercise must exist before this activity is created.
     */
    override var exercise: ExerciseDto? = RoutineManager.session?.currentExercise?.exercise
        get() = RoutineManager.session?.currentExercise?.exercise
    override var exerciseId: Long = RoutineManager.session!!.currentExercise.exercise.exerciseId
        get() = RoutineManager.session!!.currentExercise.exercise.exerciseId
    private val messenger = MainApplication.getMessenger()
    private lateinit var gestureDetector: GestureDetector
    private lateinit var exercisesManager: LinearLayoutManager
    /**
     * Lazy: it is created when setupBottomSheet or onRoutineExerciseChanged first uses it.
     */
    private val exercisesAdapter by lazy { BottomSheetAdapter() }
    /**
     * Measured height of the exercise list in pixels, set after its first layout and used for the
     * half-expanded padding.
     */
    private var bottomSheetRecyclerViewHeight = 0

    /**
     * These accessors all use session!!, so they throw if the session is cleared while this
     * activity is still running.
     */
    private val routineName: String
        get() = RoutineManager.session!!.routineName

    private val routineExercises: List<RoutineExerciseDto>
        get() = RoutineManager.session!!.exercises

    private val isTimedExercise: Boolean
        get() =  RoutineManager.session!!.isTimedExercise

    private val currentExercise: RoutineExerciseDto
        get() =  RoutineManager.session!!.currentExercise

    /**
     * Reading the state requires a session, while a write through ?. is silently dropped when
     * there is none.
     */
    private var state: ExerciseState
        get() = RoutineManager.session!!.state
        set(value) {
            RoutineManager.session?.state = value
        }

    private val secondaryColor by lazy { AppUtils.getSecondaryColor() }
    /**
     * Background for the selected row in the bottom-sheet list.
     */
    private val secondaryColorSelected by lazy {
        Color.argb (
            25,  // 10% de 255
            Color.red(secondaryColor),
            Color.green(secondaryColor),
            Color.blue(secondaryColor)
        )
    }
    /**
     * Background for the previous and next buttons when the session cannot move in that direction.
     */
    private val secondaryColorDisabled by lazy {
        Color.argb (
            127,  // 50% de 255
            Color.red(secondaryColor),
            Color.green(secondaryColor),
            Color.blue(secondaryColor)
        )
    }
    private val whiteColor by lazy { ContextCompat.getColor(this, R.color.white) }

    override fun onStateChanged(state: ExerciseState, oldState: ExerciseState) {
        // The countdown overlay is visible only while the state is COUNTDOWN.
        binding.wrapperLottie.visibility = if (state == ExerciseState.COUNTDOWN) View.VISIBLE else View.GONE

        // Leaving a running state clears the heart-rate and calorie readouts, since both show
        // methods hide their views when given null.
        if (state.isExerciseRunning().not()) {
            showHearRate(null)
            showCalories(null)
        }

        when (state) {
            ExerciseState.PAUSED ->  binding.bottomSheet.btnPlayPause.text = AppUtils.getString("continuar")
            ExerciseState.RUNNING, ExerciseState.RUNNING_CHRONOMETER -> binding.bottomSheet.btnPlayPause.text =
                AppUtils.getString("pausar")

            ExerciseState.STOPPED, ExerciseState.EXERCISE_ENDED -> {
                // Stopping here cuts the countdown sound short when the exercise is stopped or
                // ends.
                try {
                    if (player?.isPlaying == true) {
                        player!!.stop()
                        player!!.release()
                    }
                }
                catch (e: Exception) {
                    e.printStackTrace()
                }
                binding.lottieCountdown.cancelAnimation()

                // In a stopped state, timed exercises offer to start and the others offer the
                // chronometer.
                if (isTimedExercise) {
                    binding.bottomSheet.btnPlayPause.text = AppUtils.getString("iniciar")
                }
                else {
                    binding.bottomSheet.btnPlayPause.text = AppUtils.getString("cronometrar")
                }
            }

            ExerciseState.COUNTDOWN -> {
                // Sound and animation start together, and playAnimation also schedules the switch
                // out of COUNTDOWN.
                playCountdown()
                playAnimation()
            }

            else -> {}
        }
    }

    /**
     * Timed exercises show a filling ring and the remaining time; the others show a full ring and
     * the elapsed time unchanged. For example, duration 60, currentProgress 15 and a session
     * duration of 60 give progress 0.25, a ring at 25 and a displayed time of 45. Progress past
     * the duration caps the ring at 100 and the time at 0.
     */
    override fun onProgressUpdated(currentProgress: Long) {
        var progress = 0.0
        var time = currentProgress

        if (isTimedExercise) {
            progress = min(time / this.currentExercise.duration.toDouble(), 1.0)
            time = max(0L, RoutineManager.session!!.currentExerciseDuration - currentProgress)
        }
        else {
            progress = 1.0
        }

        binding.bottomSheet.ringProgress.setPercent(progress.toFloat() * 100)
        val totalTime = WatchUtils.getFormattedTime(time, true, 16)
        binding.bottomSheet.labelTime.text = totalTime
        binding.bottomSheet.labelTotalTime.visibility = if (isTimedExercise) View.VISIBLE else View.GONE
    }

    override fun onRoutineExerciseChanged(
        exercise: RoutineExerciseDto,
        index: Int
    ) {
        // For index 2 in a 10-exercise routine named Legs, the header reads "Legs (3/10)" and the
        // slider, whose range is 0 to 10, sits at 3.
        val totalExercises = this.routineExercises.size
        val canGoBack = RoutineManager.session!!.canGoPreviousExercise
        val canGoNext = RoutineManager.session!!.canGoNextExercise
        binding.bottomSheet.labelRoutineName.text = String.format("%s (%d/%d)", this.routineName, index + 1, totalExercises)

        binding.bottomSheet.btnPreviousExercise.background = AppUtils.generateRoundedBoxWithColor(
            if (canGoBack) secondaryColor else secondaryColorDisabled, resources.getDimension(R.dimen.dimen5)
        )
        binding.bottomSheet.btnNextExercise.background = AppUtils.generateRoundedBoxWithColor(
            if (canGoNext) secondaryColor else secondaryColorDisabled, resources.getDimension(R.dimen.dimen5)
        )
        binding.bottomSheet.sliderRoutineProgress.value = (index + 1).toFloat()

        // The whole list is rebound so the selected-row highlight moves to the new exercise.
        exercisesAdapter.notifyDataSetChanged()

        if (index >= 0) {
            // Posted so the scroll runs after the rebound list is laid out, placing the current
            // exercise at the top.
            binding.bottomSheet.recyclerviewExercises.post {
                exercisesManager.scrollToPositionWithOffset(index, 0)
            }
        }

        val currentExercise = this.currentExercise
        binding.bottomSheet.labelTotalTime.text = currentExercise.formattedDuration

        setupExercise(exercise.exercise)
    }

    override fun onExerciseChanged(
        exercise: ExerciseDto,
        newRecord: Boolean,
        oldRm: Float?
    ) {
        setupExercise(exercise, newRecord, oldRm)
    }

    override fun onLoadingExercise(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        }
        else {
            hideLoading()
        }
    }

    override fun onLoadingExerciseError(message: String) {
        showDialogMessage(message)
    }

    override fun reachedExerciseEnd() {
        // Only at the last exercise does reaching the end show the routine-finished dialog;
        // otherwise this callback changes nothing.
        if (RoutineManager.session!!.canGoNextExercise.not()) {
            showAlertRoutineFinished()
        }
    }

    override fun showHearRate(bpm: Int?) {
        // When hidden, the BPM label turns INVISIBLE and keeps its space in the layout, while the
        // heart animation turns GONE.
        val show = bpm != null && state.isExerciseRunning()
        binding.bottomSheet.labelBpm.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.bottomSheet.lottieViewBpm.visibility = if (show) View.VISIBLE else View.GONE

        if (show.not()) {
            binding.bottomSheet.lottieViewBpm.cancelAnimation()
            return
        }

        binding.bottomSheet.labelBpm.text = bpm.toString()

        // The animation is loaded and started only when it is not already playing, so each new
        // reading updates the number without restarting it.
        if (binding.bottomSheet.lottieViewBpm.isAnimating.not()) {
            binding.bottomSheet.lottieViewBpm.setAnimation(R.raw.lottie_heart_rate)
            binding.bottomSheet.lottieViewBpm.playAnimation()
        }
    }

    override fun showCalories(calories: Int?) {
        // Follows the same rules as showHearRate, using the flame animation.
        val show = calories != null && state.isExerciseRunning()
        binding.bottomSheet.labelCalories.visibility = if (show) View.VISIBLE else View.INVISIBLE
        binding.bottomSheet.lottieViewCalories.visibility = if (show) View.VISIBLE else View.GONE

        if (show.not()) {
            binding.bottomSheet.lottieViewCalories.cancelAnimation()
            return
        }

        binding.bottomSheet.labelCalories.text = calories.toString()

        if (binding.bottomSheet.lottieViewCalories.isAnimating.not()) {
            binding.bottomSheet.lottieViewCalories.setAnimation(R.raw.lottie_flame)
            binding.bottomSheet.lottieViewCalories.playAnimation()
        }
    }

    override fun onReceivedHealthData(bpm: BpmData?, calories: Int?) {
        // Delivers the data to the one-shot callback set by requestHealthData; with nothing
        // pending, the data is dropped.
        this.onReceivedHealthData?.invoke(bpm, calories)
    }

    /**
     * Sends a record built from form data received through the messenger. The record is stamped
     * with the current time and an empty comment, and any send error goes back through
     * messenger.sendErrorMessage.
     */
    override fun onReceivedUserFormData(reps: Int?, weight: Float?, bpmData: BpmData?, calories: Int?) {
        this.sendRecord(
            repetitions = reps,
            weight = weight,
            recordDate = Date(),
            comment = "",
            bpm = bpmData,
            calories = calories,
            onError = { error ->
                messenger.sendErrorMessage(error)
            }
        )
    }

    /**
     * One-shot receiver, set by requestHealthData and cleared after it runs or by the timeout, so
     * data that arrives late is ignored.
     */
    private var onReceivedHealthData: ((BpmData?, Int?) -> Unit)? = null
    /**
     * Timeout job of the latest health-data request; a new request cancels the old job.
     */
    private var cancelHealthDataRequestJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnStopwatch.visibility = View.GONE
        binding.bottomSheet.root.visibility = View.VISIBLE
        setupGestureDetector()
        setupBottomSheet()

        // Registered after setupBottomSheet has run, so session callbacks find the sheet's views
        // configured.
        RoutineManager.session?.listener = this
    }

    override fun onResume() {
        super.onResume()

        // The health-data notice appears only once, because the stored flag is set before the
        // dialog. It also appears only when the selected center has health data enabled.
        if (PreferenceUtils.isRoutineHealthAlertShownOnce().not() && this.getSelectedCenter()?.isHealthDataEnabled == true) {
            PreferenceUtils.setRoutineHealthAlertShownOnce(true)
            this.showDialogMessage(AppUtils.getString("mensaje_rutinas_android_wearos_disponible"))
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Swipes the detector recognizes are consumed; other touches get the default handling.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun setupGestureDetector() {
        this.gestureDetector = GestureDetector(this, object : SwipeListener() {
            override fun onSwipeLeft() {
                // Handle swipe left
                onPreviousExerciseClicked()
            }

            override fun onSwipeRight() {
                // Handle swipe right
                onNextExerciseClicked()
            }
        })
    }

    private fun setupBottomSheet() {
        // An empty routine hides the sheet and returns before any listener, the adapter or
        // exercisesManager is set up.
        if (this.routineExercises.isEmpty()) {
            binding.bottomSheet.root.visibility = View.GONE
            return
        }

        val coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        coordinatorLayout.keepScreenOn = true

        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)

        // Once the CoordinatorLayout is measured, set the half expanded ratio and the initial state
        coordinatorLayout.post {
            // Calculate the height of the CoordinatorLayout
            val screenHeight = coordinatorLayout.measuredHeight

            // The measured height is 0 before layout, and then the default ratio stays. For
            // example, a 400 px half height on a 1600 px layout gives a ratio of 0.25.
            if (screenHeight > 0) {
                val halfRatio = (resources.getDimensionPixelSize(R.dimen.bottom_sheet_exercises_half_height).toFloat() / screenHeight.toFloat())
                // Configuramos el estado medio
                sheetBehavior.halfExpandedRatio = halfRatio
            }

            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED  // Altura inicial
            // With fit-to-contents off, the sheet keeps its half-expanded stop.
            sheetBehavior.isFitToContents = false
        }

        // Consuming every touch stops the slider from being dragged, so it only shows progress.
        // Lifting the finger turns the touch into a click that toggles the sheet.
        binding.bottomSheet.sliderRoutineProgress.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP) v.performClick()
            true // disable drag
        }
        val secondaryColor = AppUtils.getSecondaryColor()

        val trackActive = ColorStateList.valueOf(secondaryColor)
        val trackInactive = ColorStateList.valueOf(ContextCompat.getColor(this, R.color.grey_disabled))
        val haloColor = Color.argb(64, Color.red(secondaryColor), Color.green(secondaryColor), Color.blue(secondaryColor))
        val haloTintList = ColorStateList.valueOf(haloColor)

        binding.bottomSheet.sliderRoutineProgress.valueFrom = 0f
        binding.bottomSheet.sliderRoutineProgress.valueTo = this.routineExercises.size.toFloat()
        binding.bottomSheet.sliderRoutineProgress.haloTintList = haloTintList
        // A zero thumb radius hides the knob, so the slider reads as a progress bar.
        binding.bottomSheet.sliderRoutineProgress.thumbRadius = 0
        binding.bottomSheet.sliderRoutineProgress.trackActiveTintList = trackActive
        binding.bottomSheet.sliderRoutineProgress.trackInactiveTintList = trackInactive

        binding.bottomSheet.sliderRoutineProgress.setOnClickListener {
            // From collapsed or half-expanded the sheet expands; only an expanded sheet collapses.
            if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else { // State half expanded
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        binding.bottomSheet.labelTime.setTextColor(this.secondaryColor)
        binding.bottomSheet.labelTotalTime.setTextColor(this.secondaryColor)
        binding.bottomSheet.ringProgress.setStrokeWidthDp(10f)
        binding.bottomSheet.ringProgress.setFgColorStart(AppUtils.getSecondaryColor())
        binding.bottomSheet.ringProgress.setFgColorEnd(AppUtils.getSecondaryColor())

        binding.bottomSheet.btnPreviousExercise.setOnClickListener {
            this.onPreviousExerciseClicked()
        }
        binding.bottomSheet.btnNextExercise.setOnClickListener {
            this.onNextExerciseClicked()
        }
        binding.bottomSheet.btnPlayPause.setOnClickListener {
            this.onPlayPauseClicked()
        }

        exercisesManager = LinearLayoutManager(this)
        binding.bottomSheet.recyclerviewExercises.layoutManager = exercisesManager
        binding.bottomSheet.recyclerviewExercises.adapter = exercisesAdapter

        // Get the height of the recyclerView. Store it and adjust the bottom padding
        binding.bottomSheet.recyclerviewExercises.post {
            bottomSheetRecyclerViewHeight = binding.bottomSheet.recyclerviewExercises.height
            updateBottomSheetRecyclerViewPadding(sheetBehavior.state)
        }

        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // The main list's bottom padding tracks how much of the screen the sheet covers,
                // so its last items can scroll above the sheet.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.recyclerView.setPadding(0, 0, 0, 0)
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.bottom_sheet_exercises_peak))
                    }
                    BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        binding.recyclerView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.bottom_sheet_exercises_half_height))
                    }
                }

                // The sheet list is then re-padded and scrolled back to the current exercise.
                updateBottomSheetRecyclerViewPadding(newState)

                val currentExercise = this@RoutineExerciseDetailActivity.currentExercise
                val index = this@RoutineExerciseDetailActivity.routineExercises.indexOf(currentExercise)
                if (index >= 0) {
                    binding.bottomSheet.recyclerviewExercises.post {
                        exercisesManager.scrollToPositionWithOffset(index, 0)
                    }
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
    }

    /**
     * The padding makes room for scrollToPositionWithOffset to bring even the last rows to the
     * top. For example, a 500 px list with 80 px rows gives ceil(6.25) = 7 rows and a padding of 6
     * × 80 = 480. Other states keep the current padding.
     */
    private fun updateBottomSheetRecyclerViewPadding(state: Int) {
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.bottomSheet.recyclerviewExercises.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.dimen20))
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                val singleExerciseHeight = resources.getDimensionPixelSize(R.dimen.dimen80)

                val count: Int = ceil(bottomSheetRecyclerViewHeight.toDouble() / singleExerciseHeight).toInt()

                val newPadding = (count - 1) * singleExerciseHeight
                binding.bottomSheet.recyclerviewExercises.setPadding(0, 0, 0, newPadding)
            }
        }
    }

    private fun showAlertRoutineFinished() {
        // Dismissing the dialog finishes the activity.
        showDialogMessage("", AppUtils.getString("rutina_finalizada")) { _, _ ->
            finish()
        }
    }

    private fun playCountdown() {
        try {
            // The created player is already prepared, so playback starts at once. A failure to
            // create the player is logged and leaves the countdown silent.
            player = MediaPlayer.create(this, R.raw.audio_countdown)
            player?.setVolume(1f, 1f)
            player?.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun playAnimation() {
        // Access the entire AnimationView and set a failure listener.
        binding.lottieCountdown.setFailureListener({ error: Throwable? -> // Handle the error here.
            if (error != null) {
                Log.d(MenuNotificationsParentActivity.TAG_DEBUG, error.stackTraceToString())
            }
                                                   }
        )

        // One filter is shared by the three digit layers and tints the countdown digits in the
        // secondary color.
        val color = SimpleColorFilter(AppUtils.getSecondaryColor())
        val keyPath = KeyPath("Num_1 Outlines", "Group 1", "Fill 1")
        val callback: LottieValueCallback<ColorFilter> = LottieValueCallback<ColorFilter>(color)
        binding.lottieCountdown.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)

        val keyPath2 = KeyPath("Num_2 Outlines", "Group 1", "Fill 1")
        binding.lottieCountdown.addValueCallback(keyPath2, LottieProperty.COLOR_FILTER, callback)

        val keyPath3 = KeyPath("Num_3 Outlines", "Group 1", "Fill 1")
        binding.lottieCountdown.addValueCallback(keyPath3, LottieProperty.COLOR_FILTER, callback)

        binding.lottieCountdown.playAnimation()

        // After 3550 ms the state moves to RUNNING for timed exercises or to RUNNING_CHRONOMETER
        // otherwise. The job belongs to lifecycleScope, so it is cancelled with the activity.
        // Play/pause ignores COUNTDOWN, so this timer is what leaves that state.
        this.lifecycleScope.launch(Dispatchers.Main) {
            delay(3550)
            // Ensures the coroutine is still active when resuming
            if (coroutineContext.isActive) {
                if (isTimedExercise) {
                    state = ExerciseState.RUNNING
                }
                else {
                    state = ExerciseState.RUNNING_CHRONOMETER
                }
            }
            else {
                state = ExerciseState.STOPPED
            }
        }
    }

    override fun onSendClicked(reps: Int?, weight: Float?, date: Date?, weightUnit: String?, comment: String) {
        val exercise = this.exercise ?: return

        // A record can be sent only while paused or in a state that isExerciseStopped accepts.
        if (this.state != ExerciseState.PAUSED && this.state.isExerciseStopped().not()) {
            showDialogMessage(AppUtils.getString("debes_finalizar_ejercicio_enviar_registro"))
            return
        }

        val healthDataEnabled = this.getSelectedCenter()?.isHealthDataEnabled ?: false
        if (healthDataEnabled) {
            // With a null node, the base class handles the send just as when health data is off.
            this.messenger.findNode {
                if (it == null) {
                    super.onSendClicked(reps, weight, date, weightUnit, comment)
                    return@findNode
                }

                // With recording enabled, reps, weight and date must all be set, and the record is
                // sent with whatever health data arrives, even null. If nothing arrives within 10
                // seconds, the timeout drops the callback and nothing is sent.
                if (exercise.isRecordingEnabled) {
                    if (reps == null || weight == null || date == null) {
                        showDialogMessage(AppUtils.getString("formulario_incompleto"))
                        return@findNode
                    }

                    requestHealthData(this.currentExercise.executionTimes) { bpmData, caloriesBurned ->
                        this.sendRecord(
                            repetitions = reps,
                            weight = weight,
                            recordDate = date,
                            comment = comment,
                            bpm = bpmData,
                            calories = caloriesBurned
                        )
                    }
                    return@findNode
                }

                // Without recording, both BPM and calories are required, and the date falls back
                // to now. Missing either one shows a dialog and also reports the error through the
                // messenger.
                this.requestHealthData(this.currentExercise.executionTimes) { bpmData, caloriesBurned ->
                    if (bpmData != null && caloriesBurned != null) {
                        this.sendRecord(
                            repetitions = reps,
                            weight = weight,
                            recordDate = date ?: Date(),
                            comment = comment,
                            bpm = bpmData,
                            calories = caloriesBurned
                        )
                    }
                    else {
                        this.hideLoading()
                        showDialogMessage(AppUtils.getString("datos_salud_insuficientes"))
                        messenger.sendErrorMessage(AppUtils.getString("datos_salud_insuficientes"))
                    }
                }
            }
            return
        }

        super.onSendClicked(reps, weight, date, weightUnit, comment)
    }

    /**
     * Loading is shown and the one-shot callback is stored first. A new 10-second (10 × 1000 ms)
     * timeout then replaces any earlier one, and only after that is the request sent, so a fast
     * reply finds its callback ready.
     */
    private fun requestHealthData(executionTimes: List<Date>, onReceived: (BpmData?, Int?) -> Unit) {
        this.showLoading()
        this.onReceivedHealthData = { bpm, calories ->
            onReceived(bpm, calories)
            this.onReceivedHealthData = null
        }
        val intervals = executionTimes.toIntervals()

        this.cancelHealthDataRequestJob?.cancel()
        this.cancelHealthDataRequestJob = this.lifecycleScope.launch(Dispatchers.Main) {
            delay(10 * 1000)
            // The timeout acts only if the request is still pending and the activity is not
            // finishing; it then hides loading and drops the callback.
            if (this@RoutineExerciseDetailActivity.onReceivedHealthData != null
                && coroutineContext.isActive
                && this@RoutineExerciseDetailActivity.isFinishing.not()) {
                this@RoutineExerciseDetailActivity.hideLoading()
                this@RoutineExerciseDetailActivity.onReceivedHealthData = null
            }
        }

        this.messenger.requestHealthData(intervals)
    }

    private fun onPreviousExerciseClicked() {
        // Both navigation helpers do nothing when there is no session.
        RoutineManager.session?.goPreviousExercise()
    }

    private fun onNextExerciseClicked() {
        RoutineManager.session?.goNextExercise()
    }

    private fun onPlayPauseClicked() {
        // PAUSED resumes in the mode that matches the exercise type, the running states pause, and
        // the stopped states start the countdown. Taps during COUNTDOWN are ignored.
        when (this.state) {
            ExerciseState.PAUSED -> {
                state = if (isTimedExercise) { ExerciseState.RUNNING }
                        else { ExerciseState.RUNNING_CHRONOMETER }
            }

            ExerciseState.RUNNING, ExerciseState.RUNNING_CHRONOMETER -> {
                state = ExerciseState.PAUSED
            }

            ExerciseState.STOPPED, ExerciseState.EXERCISE_ENDED -> {
                //countdown state plays the countdown before running
                state = ExerciseState.COUNTDOWN
            }

            else -> {}
        }
    }


    /**
     * Reads routineExercises on every call, so the rows reflect the live session whenever
     * onRoutineExerciseChanged calls notifyDataSetChanged.
     */
    private inner class BottomSheetAdapter() : RecyclerView.Adapter<BottomSheetExerciseVH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetExerciseVH {
            return BottomSheetExerciseVH(
                LayoutInflater.from(this@RoutineExerciseDetailActivity)
                    .inflate(R.layout.view_holder_bottom_sheet_exercise, parent, false)
            )
        }

        override fun onBindViewHolder(holder: BottomSheetExerciseVH, position: Int) {
            val exercise = routineExercises[position]

            holder.exercisePosition = position
            // The row the DTO marks as selected gets the faint tint and every other row gets
            // white, which also resets recycled rows.
            holder.itemView.setBackgroundColor(if (exercise.selected) secondaryColorSelected else whiteColor)

            // Shows the 1-based position of the row.
            holder.aq.id(R.id.label_position).text((position + 1).toString())

            Glide.with(this@RoutineExerciseDetailActivity)
                .load(exercise.exercise.miniImageUrl)
                .into(holder.aq.id(R.id.image_exercise).imageView)

            holder.aq.id(R.id.label_name).text(exercise.exercise.title)
            holder.aq.id(R.id.label_series).text(exercise.getRoutineInfo())
        }

        override fun getItemCount(): Int {
            return routineExercises.size
        }
    }

    private inner class BottomSheetExerciseVH : RecyclerView.ViewHolder {
        /**
         * Set on bind; clicking the row moves the session to this index.
         */
        var exercisePosition = 0
        val aq = AQuery(itemView)

        constructor(itemView: View) : super(itemView) {
            itemView.setOnClickListener {
                RoutineManager.session?.exerciseIndex = exercisePosition
            }

            (aq.id(R.id.wrapper_label_position).view as CardView).setCardBackgroundColor(AppUtils.getSecondaryColor())
        }
    }
}
