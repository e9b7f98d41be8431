/*
 * Builds an exercise detail screen by flattening an ExerciseDto into an ordered list of typed
 * cells, which a single RecyclerView adapter draws. setupExercise rebuilds that list.
 * getItemViewType maps each cell to an integer view type, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts the cell back to its wrapper to fill the holder. Adding or
 * deleting a performance record goes to the server. The returned exercise is then passed back into
 * setupExercise, or to the routine session when the activity is a RoutineExerciseDetailActivity.
 * Subclasses supply the exercise and its id, and each native video holder owns an ExoPlayer that
 * the activity releases in onDestroy.
 */
package com.zalribex.ismygym.activities

import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.bumptech.glide.Glide
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.EntryXComparator
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.zalribex.ismygym.R
import com.zalribex.ismygym.custom.ChartMarkerView
import com.zalribex.ismygym.custom.IMGWebView
import com.zalribex.ismygym.custom.OvercomeRMDialog
import com.zalribex.ismygym.databinding.ActivityExerciseDetailBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseDescriptionBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseInstructionsBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseMainTitleBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseMuscleBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseRecordBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseRecordFormBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseRecordHeaderBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseSectionHeaderBinding
import com.zalribex.ismygym.databinding.ViewHolderExerciseVideoBinding
import com.zalribex.ismygym.dto.ChartDto
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.ExerciseDto
import com.zalribex.ismygym.dto.ExerciseRecordDto
import com.zalribex.ismygym.dto.ExerciseSubExerciseDto
import com.zalribex.ismygym.dto.MuscleDto
import com.zalribex.ismygym.dto.RMDto
import com.zalribex.ismygym.dto.RMPercentageDto
import com.zalribex.ismygym.interfaces.IMGWebViewListener
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.routines.RoutineManager
import com.zalribex.ismygymutils.extensions.setSafeClickListener
import com.zalribex.ismygymutils.messenger.data.BpmData
import com.zalribex.zs.dto.ZSRemoteDto
import org.json.JSONObject
import java.text.DecimalFormat
import java.util.Collections
import java.util.Date

/**
 * Abstract base screen: subclasses provide exercise and exerciseId and call setupExercise to fill
 * the list, which must happen after onCreate whenever the binding is touched.
 */
abstract class ExerciseDetailBaseActivity : MenuNotificationsParentActivity() {

    /**
     * Set in onCreate; reading it earlier throws, because lateinit properties fail on access
     * before assignment.
     */
    protected lateinit var binding: ActivityExerciseDetailBinding
    /**
     * Holds the MediaPlayer reported by a web view video once it is prepared (see VideoVH), so
     * subclasses can reach the playing video.
     */
    protected var player: MediaPlayer?= null

    /**
     * One wrapper per row kind. getItemViewType picks the view type from the wrapper class and
     * onBindViewHolder casts it back. Adding a kind therefore needs a type constant, a
     * getItemViewType case, an onCreateViewHolder branch and a bind branch, kept in step.
     */
    private sealed class DataWrapper {
        class MainTitle(val value: String) : DataWrapper()
        class Image(val value: String) : DataWrapper()
        class Description(val value: ExerciseDto) : DataWrapper()
        class Instructions(val value: String) : DataWrapper()
        class Muscle(val value: MuscleDto): DataWrapper()
        class Exercise(val value: ExerciseSubExerciseDto): DataWrapper()
        class SectionHeader(val value: String) : DataWrapper()
        class VideoButton(val value: String) : DataWrapper()
        class Chart(val value: ChartDto) : DataWrapper()
        class RM(val value: List<RMDto>) : DataWrapper()
        /**
         * Carries no data; the record header holder sets all its texts once when it is created.
         */
        class RecordHeader() : DataWrapper()
        class Record(val value: ExerciseRecordDto) : DataWrapper()
        /**
         * Carries no data; the form holder keeps the user's input, and only the resetForm flag
         * clears it.
         */
        class RecordForm() : DataWrapper()
        class Video(val value: String) : DataWrapper()
        /**
         * Inside the activity, the bare name ExoPlayer means the library player; this row kind is
         * always written as DataWrapper.ExoPlayer.
         */
        class ExoPlayer(val value: String) : DataWrapper()
    }

    /**
     * Common holder type for the adapter; the AQuery is rooted at the item view so subclasses can
     * look up child views by id.
     */
    private abstract class BaseVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        protected val aq: AQuery = AQuery(itemView)
    }

    /**
     * View type ids 0 to 14, one per wrapper class; onCreateViewHolder and the recycled view pool
     * key on them, so they must stay distinct.
     */
    private var TYPE_MAIN_TITLE = 0
    private val TYPE_IMAGE = 1
    private val TYPE_DESCRIPTION = 2
    private val TYPE_INSTRUCTIONS = 3
    private val TYPE_VIDEO_BUTTON = 4
    private val TYPE_SECTION_HEADER = 5
    private val TYPE_MUSCLE = 6
    private val TYPE_EXERCISE = 7
    private val TYPE_CHART = 8
    private val TYPE_RM = 9
    private val TYPE_RECORD_HEADER = 10
    private val TYPE_RECORD = 11
    private val TYPE_RECORD_FORM = 12
    private val TYPE_VIDEO = 13
    private val TYPE_EXO_PLAYER = 14
    private val adapter: Adapter = Adapter()
    /**
     * Display order of the rows; setupExercise clears and refills it, and the adapter reads it by
     * position.
     */
    private val cells: MutableList<DataWrapper> = mutableListOf()
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 80.0 prints as "80", 72.5 as
     * "72.5" and 72.456 as "72.46".
     */
    private val decimalFormat = DecimalFormat("#.##")
    /**
     * Evaluated while the activity object is constructed, before onCreate; the !! throws if
     * getSelectedCenter() returns null. It is used for RM labels and sent as the unit of new
     * records, while existing record rows show each record's own unit.
     */
    private val weightUnitValue = this.getSelectedCenter()!!.currentWeightUnit
    /**
     * One-shot flag: set after a record is added, then consumed by the next bind of the record
     * form holder, which clears the fields.
     */
    private var resetForm = false
    /**
     * Every ExoPlayerVH adds its player here when it is created, so onDestroy can release all of
     * them.
     */
    private val exoPlayers: MutableList<ExoPlayer> = mutableListOf()

    /**
     * The binding must be inflated and set as content before the RecyclerView is set up, since
     * setup reads binding.recyclerView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityExerciseDetailBinding.inflate(LayoutInflater.from(this))
        this.setContentView(this.binding.root)
        this.setupRecyclerView()
        this.setupTouchListener()
        this.binding.btnStopwatch.setOnClickListener { this.openIntent(StopWatchActivity::class.java) }
        // The bottom sheet included in the layout starts hidden on this screen.
        this.binding.bottomSheet.root.visibility = View.GONE
    }

    override fun getActionBarTitle(): String {
        return AppUtils.getString("ejercicios")
    }

    /**
     * Releases every holder's player before the activity goes away; clearing the list drops
     * references to the released players.
     */
    override fun onDestroy() {
        for (exoPlayer in this.exoPlayers) {
            exoPlayer.release()
        }
        this.exoPlayers.clear()
        super.onDestroy()
    }

    private fun setupRecyclerView() {
        this.binding.recyclerView.layoutManager = LinearLayoutManager(this)
        this.binding.recyclerView.adapter = this.adapter
    }

    /**
     * Forwards each touch on the list to the activity's own onTouchEvent. Returning false leaves
     * the event unconsumed, so the RecyclerView still scrolls and delivers clicks.
     */
    private fun setupTouchListener() {
        this.binding.recyclerView.setOnTouchListener { _, event ->
            this.onTouchEvent(event)
            false
        }
    }

    /**
     * setupExercise writes both properties; exerciseId is later used to build the new record URL.
     */
    protected abstract var exercise: ExerciseDto?
    protected abstract var exerciseId: Long

    /**
     * Rebuilds all rows from exercise in a fixed order: title, then video or image, description,
     * instructions, video button, superset exercises, muscles, record form, charts, RMs and
     * records. Example: a native video, a description, two muscles and recording enabled give
     * MainTitle, ExoPlayer, Description, SectionHeader, Muscle, Muscle, SectionHeader, RecordForm.
     * For a null exercise it only stores the null and returns, leaving the rows as they were.
     */
    protected fun setupExercise(exercise: ExerciseDto?, newRecordAdded: Boolean = false, oldRM: Float? = null) {
        this.exercise = exercise
        if (exercise == null) return
        this.exerciseId = exercise.exerciseId
        this.cells.clear()
        var title=exercise.title;
        this.cells.add(DataWrapper.MainTitle(title))
        // A WebView or Native video takes the media slot at the top. The image is used only when
        // there is no link or the video type is null; with the Button type it is used too, and the
        // button itself comes later, after the instructions.
        if (!TextUtils.isEmpty(exercise.videoLink) && exercise.videoType != null && exercise.videoType != ExerciseDto.ExerciseVideoType.Button) {
            // Only WebView and Native add a row here; any other type takes this branch but adds no
            // media row and no image.
            when (exercise.videoType) {
                ExerciseDto.ExerciseVideoType.WebView -> this.cells.add(DataWrapper.Video(exercise.videoLink))
                ExerciseDto.ExerciseVideoType.Native -> this.cells.add(DataWrapper.ExoPlayer(exercise.videoLink))
                else -> {}
            }
        } else if (!TextUtils.isEmpty(exercise.imageUrl)) {
            this.cells.add(DataWrapper.Image(exercise.imageUrl))
        }
        if (!TextUtils.isEmpty(exercise.description)) {
            this.cells.add(DataWrapper.Description(exercise))
        }
        if (!TextUtils.isEmpty(exercise.instructions)) {
            this.cells.add(DataWrapper.Instructions(exercise.instructions))
        }
        if (!TextUtils.isEmpty(exercise.videoLink) && exercise.videoType == ExerciseDto.ExerciseVideoType.Button) {
            this.cells.add(DataWrapper.VideoButton(exercise.videoLink))
        }
        // Superset sub-exercises appear only when the flag is set and the list is not empty, under
        // a single header.
        if (exercise.isSuperSerie && exercise.exercises.isNotEmpty()) {
            this.cells.add(DataWrapper.SectionHeader(AppUtils.getString("ejercicios_superserie")))
            for (subExercise in exercise.exercises) {
                this.cells.add(DataWrapper.Exercise(subExercise))
            }
        }
        if (exercise.musclesList.isNotEmpty()) {
            this.cells.add(DataWrapper.SectionHeader(AppUtils.getString("label_musculos_implicados")))
            for (muscle in exercise.musclesList) {
                this.cells.add(DataWrapper.Muscle(muscle))
            }
        }
        if (exercise.isRecordingEnabled) {
            this.cells.add(DataWrapper.SectionHeader(AppUtils.getString("registrar_rendimiento")))
            this.cells.add(DataWrapper.RecordForm())
        }
        // Each chart gets its own header row, titled with the chart's title, just above it.
        if (exercise.charts.isNotEmpty()) {
            for (chart in exercise.charts) {
                this.cells.add(DataWrapper.SectionHeader(chart.title))
                this.cells.add(DataWrapper.Chart(chart))
            }
        }
        // Absolute RMs and percentage RMs share one header and each becomes a single horizontal
        // row; RmNestedVH tells them apart by checking for RMPercentageDto.
        if (exercise.rms.isNotEmpty() || exercise.rmPercentages.isNotEmpty()) {
            this.cells.add(DataWrapper.SectionHeader(AppUtils.getString("mis_rm")))
            if (exercise.rms.isNotEmpty()) {
                this.cells.add(DataWrapper.RM(exercise.rms))
            }
            if (exercise.rmPercentages.isNotEmpty()) {
                this.cells.add(DataWrapper.RM(exercise.rmPercentages))
            }
        }
        // Records get a column header row rather than a SectionHeader.
        if (exercise.records.isNotEmpty()) {
            this.cells.add(DataWrapper.RecordHeader())
            for (record in exercise.records) {
                this.cells.add(DataWrapper.Record(record))
            }
        }
        if (newRecordAdded) {
            // getRecycledView takes a parked form holder out of the pool, if there is one, and
            // clears it. The form currently on screen is cleared later through resetForm when it
            // rebinds.
            var viewHolder = this.binding.recyclerView.recycledViewPool.getRecycledView(this.TYPE_RECORD_FORM) as? RecordFormVH
            val index = this.cells.indexOfFirst { it is DataWrapper.RecordForm }.let { if (it < 0) null else it }
            viewHolder?.reset()
            if (index != null) {
                this.adapter.notifyItemChanged(index)
            }
        }
        // Runs only after a successful add. resetForm makes the form holder clear itself on the
        // coming notifyDataSetChanged rebind.
        if (newRecordAdded) {
            this.resetForm = true
            val currentRM = exercise.getCurrentRM()
            val previousRM: Float?
            // The first record, or a record beating the former RM, shows the overcome dialog
            val shouldAnimateOvercome =
                if (exercise.records.size == 1) {
                    previousRM = oldRM
                    true
                } else if (exercise.records.size >= 2) {
                    val overcome = currentRM > oldRM!!
                    previousRM = exercise.records[1].rm
                    overcome
                } else {
                    previousRM = oldRM
                    false
                }
            if (shouldAnimateOvercome) {
                OvercomeRMDialog(this, this.weightUnitValue, currentRM, previousRM).show()
            } else {
                this.showDialogMessage(AppUtils.getString("registro_ok"))
            }
        }
        // Rebinds every row, which is also when the form holder sees resetForm.
        this.adapter.notifyDataSetChanged()
        // Scrolls the first video row to the top with a 0 offset. It is posted so it runs after
        // the pending layout from notifyDataSetChanged.
        val index = this.cells.indexOfFirst { it is DataWrapper.Video || it is DataWrapper.ExoPlayer }.let { if (it < 0) null else it }
        if (index != null) {
            this.binding.recyclerView.post {
                (this.binding.recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * Opens the link in WebLinkActivity in fullscreen landscape with request code 444; it does
     * nothing while no exercise is loaded.
     */
    private fun openVideo( url: String) {
        val exercise = this.exercise ?: return
        val params = Bundle()
        params.putString("extraWebLink", url)
        params.putBoolean("extraForceLandscape", true)
        params.putBoolean("extraFullscreen", true)
        params.putString("extraWebTitle", exercise.title)
        this.openIntent(WebLinkActivity::class.java, 444, params)
    }

    private fun openMuscle( muscle: MuscleDto) {
        val params = Bundle()
        params.putLong("extraMuscleString", muscle.muscleId)
        this.openIntent(MuscleDetailActivity::class.java,params)
    }

    /**
     * The !! needs a bound sub-exercise. The repetitions are passed as a string extra, e.g. reps
     * 12 becomes "12".
     */
    private fun openExercise( exercise: ExerciseSubExerciseDto?) {
        val params = Bundle()
        params.putLong("extraExerciseString", exercise!!.exercise.exerciseId)
        params.putString("extraExerciseRepetitions", exercise.reps.toString())
        this.openIntent(ExerciseDetailActivity::class.java, params)
    }

    /**
     * Deletion happens only after the user confirms the dialog.
     */
    private fun onRemoveRecordClicked( record: ExerciseRecordDto) {
        this.showDialogConfirm(AppUtils.getString("confirmar_eliminar_registro_ejercicio")) { _,_ -> this.removeRecord(record) }
    }

    /**
     * Rejects the form when reps, weight or date is missing or reps or weight is negative; zero is
     * accepted. Example: reps 10 and an empty weight field give a null weight, so the incomplete
     * form message appears. It is open so subclasses can change the send path.
     */
    protected open fun onSendClicked(reps: Int?, weight: Float?, date: Date?, weightUnit: String?, comment: String) {
        this.exercise ?: return
        if (reps == null || reps < 0 || weight == null || weight < 0 || date == null) {
            this.showDialogMessage(AppUtils.getString("formulario_incompleto"))
            return
        }
        this.sendRecord(reps, weight, date, comment)
    }

    /**
     * Builds the request body: the date formatted with the server formatter, the selected unit,
     * and reps and weight with null turned into 0. The pulse and calorie fields are added only
     * when given. onError runs only on a server error, after the error dialog.
     */
    protected fun sendRecord(repetitions: Int?,
                             weight: Float?,
                             recordDate: Date,
                             comment: String,
                             bpm: BpmData? = null,
                             calories: Int? = null,
                             onError: ((String) -> Unit)? = null) {
        val body = HashMap<String, Any>()
        body["fecha"] = AppUtils.getServerDateTimeFormatter().format(recordDate)
        body["unidad"] = this.weightUnitValue
        body["repeticiones"] = repetitions ?: 0
        body["peso"] = weight ?: 0
        body["observaciones"] = comment
        if (bpm != null) {
            body["pulsaciones_med"] = bpm.avg
            body["pulsaciones_min"] = bpm.min
            body["pulsaciones_max"] = bpm.max
        }
        if (calories != null) {
            body["calorias"] = calories
        }
        body["dispositivo"] = "android"
        // The exercise id comes from exerciseId, set by setupExercise, so a record always targets
        // the exercise currently shown.
        val url = String.format("ejercicio/nuevoRegistro?id=%d",  this.exerciseId)
        this.showLoading()
        // The response is parsed into ExerciseDto; the updated exercise is expected as the first
        // item of data.
        EmptyDto().post(url, body, ExerciseDto::class.java, object: ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(data: List<Any>,
                                               responseCode: Int,
                                               responseInfo: String,
                                               endpoint: String,
                                               resultJson: JSONObject) {
                this@ExerciseDetailBaseActivity.hideLoading()
                // If the first item is missing or not an ExerciseDto, it returns after hiding the
                // loader and the screen stays unchanged.
                val exercise = data.getOrNull(0) as? ExerciseDto ?: return
                val currentActivity = this@ExerciseDetailBaseActivity
                // Routine screens pass the updated exercise to the shared routine session, if one
                // exists, instead of rebuilding here.
                if (currentActivity is RoutineExerciseDetailActivity) {
                    val newRecordAdded = true
                    RoutineManager.session?.updateExercise(exercise,  newRecordAdded)
                } else {
                    val newRecordAdded = true
                    // The oldRM argument is evaluated before setupExercise replaces this.exercise,
                    // so it holds the RM from before this record.
                    currentActivity.setupExercise(exercise, newRecordAdded, oldRM = currentActivity.exercise?.getCurrentRM())
                }
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                this@ExerciseDetailBaseActivity.hideLoading()
                this@ExerciseDetailBaseActivity.showDialogMessage(responseInfo)
                onError?.invoke(responseInfo)
            }
        })
    }

    /**
     * Deletes a record by id. The server returns the updated exercise, which is rebuilt with
     * newRecordAdded false, so no dialog appears and the form is not reset.
     */
    private fun removeRecord(record: ExerciseRecordDto) {
        val url = String.format("ejercicio/eliminarRegistro?id=%d", record.id)
        this.showLoading()
        EmptyDto().delete(url, null, ExerciseDto::class.java, object: ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(data: List<Any>,
                                               responseCode: Int,
                                               responseInfo: String,
                                               endpoint: String,
                                               resultJson: JSONObject) {
                this@ExerciseDetailBaseActivity.hideLoading()
                val exercise = data.getOrNull(0) as? ExerciseDto ?: return
                val newRecordAdded = false
                val currentActivity = this@ExerciseDetailBaseActivity
                if (currentActivity is RoutineExerciseDetailActivity) {
                    RoutineManager.session?.updateExercise(exercise, newRecordAdded)
                } else {
                    currentActivity.setupExercise(exercise, newRecordAdded)
                }
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                this@ExerciseDetailBaseActivity.hideLoading()
                this@ExerciseDetailBaseActivity.showDialogMessage(responseInfo)
            }
        })
    }

    /**
     * Its title text is set directly by onBindViewHolder.
     */
    private inner class MainTitleVH( val binding: ViewHolderExerciseMainTitleBinding) : BaseVH(binding.root)

    /**
     * A nested, not inner, class, so it cannot reach the activity. Glide loads the URL into the
     * image view and is tied to that view.
     */
    private class ImageVH( itemView: View) : BaseVH(itemView) {

        private val imageView: ImageView= itemView.findViewById<ImageView>(R.id.imageview)

        fun setImage( url: String) {
            Glide.with(this.imageView)
                .load(url)
                .into(this.imageView)
        }

    }

    /**
     * Hides the label when the description is empty. setupExercise only adds this row for a
     * non-empty description.
     */
    private inner class DescriptionVH( val binding: ViewHolderExerciseDescriptionBinding): BaseVH(binding.root) {

        fun setExercise( exercise: ExerciseDto) {
            this.binding.labelDescription.text = exercise.description
            this.binding.labelDescription.visibility = if (TextUtils.isEmpty(exercise.description)) View.GONE else View.VISIBLE
        }

    }

    /**
     * The header is set once at creation; the instruction text itself is set on every bind.
     */
    private class InstructionsVH( val binding: ViewHolderExerciseInstructionsBinding): BaseVH(binding.root) {

        init {
            this.binding.labelHeader.text = AppUtils.getString("label_instrucciones")
        }

    }

    /**
     * videoUrl is assigned on bind and read when the button is clicked, so a recycled holder opens
     * the URL of its current row. A click before the first bind would throw, since the field is
     * lateinit.
     */
    private inner class VideoButtonVH( val binding: ViewHolderExerciseVideoBinding): BaseVH(binding.root) {

        lateinit var videoUrl:String

        init {
            this.binding.btnSeeVideo.text =AppUtils.getString("ver_video_pantalla_completa")
            this.binding.btnSeeVideo.setSafeClickListener { this@ExerciseDetailBaseActivity.openVideo(this.videoUrl) }
        }

    }

    private class SectionHeaderVH( val binding: ViewHolderExerciseSectionHeaderBinding): BaseVH(binding.root)

    /**
     * The whole row is clickable and opens the muscle stored by the latest setTitle call.
     */
    private inner class MuscleVH (val binding: ViewHolderExerciseMuscleBinding) : BaseVH(binding.root) {

        lateinit var muscle: MuscleDto

        init {
            binding.root.setSafeClickListener { this@ExerciseDetailBaseActivity.openMuscle(this.muscle) }
        }

        /**
         * showSeparator is true when the next cell is also a muscle, so the last muscle in the
         * group draws no divider.
         */
        fun setTitle(muscle: MuscleDto, showSeparator: Boolean) {
            this.muscle = muscle
            this.binding.label.text = muscle.title
            aq.id(R.id.separator).visibility(if (showSeparator) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Clicking the row opens the sub-exercise bound last; before any bind the field is null, and
     * openExercise's !! would throw.
     */
    private inner class ExerciseVH(itemView: View) : BaseVH(itemView) {

        private var exercise: ExerciseSubExerciseDto? = null

        init {
            itemView.setOnClickListener {
                 this@ExerciseDetailBaseActivity.openExercise( exercise)
            }
        }

        fun setTitle( exercise: ExerciseSubExerciseDto, showSeparator: Boolean) {
            this.exercise = exercise
            aq.id(R.id.label_name).text(exercise.exercise.title)
            // Shows the repetitions label followed by the count, e.g. the label then "12".
            aq.id(R.id.label_reps).text(String.format("%s %d", AppUtils.getString("label_repeticiones"), exercise.reps))
            aq.id(R.id.separator).visibility(if (showSeparator) View.VISIBLE else View.GONE)
        }

    }

    /**
     * The chart is styled once per holder in init; each bind only replaces its data.
     */
    private inner class ChartVH( itemView: View) : BaseVH(itemView) {

        private val chart: LineChart = itemView.findViewById<LineChart>(R.id.chart)

        init {
            this.setupChart(this.chart)
        }

        fun setChart( dto: ChartDto) {
            this.setupChartData(dto)
        }

        /**
         * Each value becomes a point at x = key and y = value, with the label attached as the
         * entry's data. The left axis minimum is set to the lowest y, e.g. 60, 65 and 70 start the
         * axis at 60. With no values, minVal stays at Float.MAX_VALUE.
         */
        private fun setupChartData( dto: ChartDto) {
            val entries = mutableListOf<Entry>()
            var minVal: Float = Float.MAX_VALUE
            for (chartValue in dto.values) {
                val yVal = chartValue.value
                val entry = Entry(chartValue.key.toFloat(), yVal)
                entry.data = chartValue.label
                entries.add(entry)
                if (yVal < minVal) minVal = yVal
            }
            // MPAndroidChart line data sets need their entries sorted by x.
            Collections.sort(entries, EntryXComparator())
            this.chart.axisLeft.axisMinimum = minVal

            val set = LineDataSet(entries, dto.title).apply {
                this.mode = LineDataSet.Mode.LINEAR
                this.setDrawCircles(true)
                this.setCircleColor(AppUtils.getSecondaryColor())
                this.circleRadius = 2.5f
                this.setCircleHoleColor(Color.WHITE)
                this.circleHoleRadius = 1f
                this.setDrawHorizontalHighlightIndicator(false)
                this.setDrawVerticalHighlightIndicator(true)
                this.highLightColor = AppUtils.getSecondaryColor()
                this.highlightLineWidth = 1f
                this.lineWidth = 2f
                this.setDrawFilled(false)
                this.color = AppUtils.getSecondaryColor()
            }
            val lineData = LineData(set)
            lineData.setDrawValues(false)
            this.chart.data = lineData
            this.chart.invalidate()
            // Clears any highlight left over from the data this holder showed before.
            this.chart.highlightValue(null)
        }

        /**
         * Starts with an empty LineData, a marker view tied to this chart, drag along X only and
         * no legend or description. The X labels come from ChartDateValueFormatter.
         */
        private fun setupChart( lineChart: LineChart) {
            lineChart.data = LineData()
            val chartMarkerView = ChartMarkerView.create(this@ExerciseDetailBaseActivity).apply { this.setChartView(lineChart) }
            lineChart.marker = chartMarkerView
            lineChart.setDoubleTapToZoomEnabled(false)
            lineChart.setClipValuesToContent(false)
            lineChart.setBackgroundColor(ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.white))
            lineChart.legend.isEnabled = false
            lineChart.isDragYEnabled = false
            lineChart.isDragXEnabled = true
            lineChart.setNoDataText(AppUtils.getString("sin_datos"))
            lineChart.setExtraBottomOffset(8f)
            // An anonymous Description with isEnabled false stops the chart from drawing its
            // description text.
            lineChart.description = object : Description() {
                init {
                    this.isEnabled = false
                }
            }

            val xAxis = lineChart.xAxis.apply {
                this.isEnabled = true
                this.position = XAxis.XAxisPosition.BOTTOM
                this.setDrawAxisLine(true)
                this.axisLineColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.grey_graph_axis_line)
                this.setDrawGridLines(true)
                this.gridColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.grey_graph_grid_line)
                this.textColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.dark_text)
                this.labelCount = 4
                this.valueFormatter = ChartDateValueFormatter()
                this.setCenterAxisLabels(true)
            }
            lineChart.axisLeft.apply {
                this.isEnabled = true
                this.setDrawAxisLine(true)
                this.axisLineColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.grey_graph_axis_line)
                this.setDrawGridLines(true)
                this.gridColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.grey_graph_grid_line)
                this.textSize = 12f
                this.textColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.dark_text)
                this.setLabelCount(4, false)
                this.setCenterAxisLabels(true)
            }
            // The right axis draws only its line, with no labels and no grid, to frame the plot.
            lineChart.axisRight.apply {
                this.isEnabled = true
                this.setDrawGridLines(false)
                this.setDrawLabels(false)
                this.axisLineColor = ContextCompat.getColor(this@ExerciseDetailBaseActivity, R.color.grey_graph_axis_line)
            }
        }

    }

    /**
     * Shows one RM list as a nested horizontal RecyclerView. It keeps its own copy of the list for
     * the nested adapter.
     */
    private inner class RmVH( itemView: View) : BaseVH(itemView) {

        private val recyclerViewRM: RecyclerView
        private val rms: MutableList<RMDto> = mutableListOf()
        private val rmAdapter = this.RMAdapter()

        init {
            this.recyclerViewRM = itemView.findViewById<RecyclerView>(R.id.recyclerview_rm)
            this.recyclerViewRM.layoutManager = LinearLayoutManager(this@ExerciseDetailBaseActivity, LinearLayoutManager.HORIZONTAL, false)
            this.recyclerViewRM.adapter = this.rmAdapter
        }

        /**
         * The separator shows when the next cell is another RM row. The list is copied so the
         * nested adapter reads this holder's own data.
         */
        fun setRM( rms: List<RMDto>, showSeparator: Boolean) {
            aq.id(R.id.separator).visibility(if (showSeparator) View.VISIBLE else View.GONE)
            this.rms.clear()
            this.rms.addAll(rms)
            this.rmAdapter.notifyDataSetChanged()
        }

        private inner class RmNestedVH( itemView: View) : RecyclerView.ViewHolder(itemView) {

            private val labelKey: TextView = itemView.findViewById<TextView>(R.id.label_key)
            private val labelValue: TextView = itemView.findViewById<TextView>(R.id.label_value)

            /**
             * Percentage RMs get a percent sign after the key, others do not, e.g. key 90 gives
             * "90% " plus the rm string. The value uses decimalFormat and the selected unit, e.g.
             * 102.5 prints as "102.5" followed by the unit. %d requires an integer key.
             */
            fun setRM( rm: RMDto) {
                when (rm) {
                    is RMPercentageDto -> this.labelKey.text = String.format("%d%% %s", rm.key, AppUtils.getString("rm"))
                    else -> this.labelKey.text = String.format("%d %s", rm.key, AppUtils.getString("rm"))
                }
                this.labelValue.text = String.format("%s %s", this@ExerciseDetailBaseActivity.decimalFormat.format(rm.value), this@ExerciseDetailBaseActivity.weightUnitValue)
            }

        }

        /**
         * Reads the outer holder's rms list, so setRM must refill it before calling
         * notifyDataSetChanged.
         */
        private inner class RMAdapter : RecyclerView.Adapter<RmNestedVH>() {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RmNestedVH {
                val itemView = LayoutInflater.from(this@ExerciseDetailBaseActivity).inflate(R.layout.view_holder_exercise_rm_nested, parent, false)
                return RmNestedVH(itemView)
            }

            override fun onBindViewHolder(holder: RmNestedVH, position: Int) {
                val rm = this@RmVH.rms[position]
                holder.setRM(rm)
            }

            override fun getItemCount(): Int {
                return this@RmVH.rms.size
            }

        }

    }

    /**
     * All of its texts are set once at creation; onBindViewHolder leaves it unchanged.
     */
    private class RecordHeaderVH( val binding: ViewHolderExerciseRecordHeaderBinding) : BaseVH(binding.root) {

        init {
            this.binding.label.text = AppUtils.getString("mis_registros")
            this.binding.labelDate.text = AppUtils.getString("fecha")
            this.binding.labelReps.text = AppUtils.getString("repeticiones")
            this.binding.labelWeight.text = AppUtils.getString("peso")
            this.binding.labelRm.text = AppUtils.getString("rm")
        }

    }

    /**
     * The delete button acts on the record from the latest bind.
     */
    private inner class RecordVH(val binding: ViewHolderExerciseRecordBinding) : BaseVH(binding.root) {

        private lateinit var record: ExerciseRecordDto

        init {
            this.binding.btnRemoveRecord.setSafeClickListener { this@ExerciseDetailBaseActivity.onRemoveRecordClicked(this.record) }
        }

        /**
         * Weight and RM use the record's own unit, not the selected one. The separator hides on
         * the last record row.
         */
        fun setRecord( record: ExerciseRecordDto, showSeparator: Boolean) {
            this.record = record
            this.binding.labelDate.text = AppUtils.getSpanishDateFormatter().format(record.date)
            this.binding.labelReps.text = record.reps.toString()
            this.binding.labelWeight.text = String.format("%s %s", this@ExerciseDetailBaseActivity.decimalFormat.format(record.weight), record.unit)
            this.binding.labelRm.text = String.format("%s %s", this@ExerciseDetailBaseActivity.decimalFormat.format(record.rm), record.unit)
            this.binding.separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        }

    }

    /**
     * Configures the fields once per holder. The values the user types stay in the views until
     * reset clears them.
     */
    private inner class RecordFormVH(val binding: ViewHolderExerciseRecordFormBinding) : BaseVH(binding.root) {

        init {
            this.binding.fieldReps.root.setLabel(AppUtils.getFormLabel("repeticiones", true))
            this.binding.fieldReps.root.setHint(AppUtils.getString("introduce_las_repeticiones"))
            this.binding.fieldReps.root.setInput(InputType.TYPE_CLASS_NUMBER)
            this.binding.fieldWeight.root.setLabel(AppUtils.getFormLabel("peso", true))
            this.binding.fieldWeight.root.setHint(AppUtils.getString("introduce_el_peso"))
            this.binding.fieldWeight.root.setInput(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            this.binding.fieldDate.root.setLabel(AppUtils.getFormLabel("fecha", true))
            this.binding.fieldComment.root.setInput(InputType.TYPE_CLASS_TEXT)
            this.binding.fieldComment.root.setLabel(AppUtils.getFormLabel("observaciones", false))
            this.binding.fieldComment.root.setHint(AppUtils.getString("anade_tus_observaciones"))
            this.binding.fieldComment.root.editText.imeOptions = EditorInfo.IME_ACTION_DONE
            // The keyboard closes only when none of the reps, weight and comment fields has focus.
            // The date field is not part of this check.
            val onFocusChangeListener = View.OnFocusChangeListener { view, _ -> if (!this.binding.fieldReps.root.editText.hasFocus() && !this.binding.fieldWeight.root.editText.hasFocus() && !this.binding.fieldComment.root.editText.hasFocus()) this@ExerciseDetailBaseActivity.closeKeyboard(view) }
            this.binding.fieldReps.root.editText.onFocusChangeListener = onFocusChangeListener
            this.binding.fieldWeight.root.editText.onFocusChangeListener = onFocusChangeListener
            this.binding.fieldComment.root.editText.onFocusChangeListener = onFocusChangeListener
            this.binding.btnSendRecord.text = AppUtils.getString("registrar_rendimiento")
            // If toInt fails, both reps and weight stay null; if only toFloat fails, reps is set
            // and weight stays null. Example: reps "abc" gives two nulls. finally always calls
            // onSendClicked, which then reports the incomplete form. The unit argument is passed
            // as null.
            this.binding.btnSendRecord.setSafeClickListener {
                val date: Date? = this.binding.fieldDate.root.date
                val comment = this.binding.fieldComment.root.text
                var reps: Int?= null
                var weight: Float?= null
                try {
                    reps = this.binding.fieldReps.root.text.toInt()
                    weight = this.binding.fieldWeight.root.text.toFloat()
                } catch (e: Exception) {
                    Log.d(MenuNotificationsParentActivity.TAG_DEBUG, e.stackTraceToString())
                } finally {
                    this@ExerciseDetailBaseActivity.onSendClicked(reps, weight, date, null, comment)
                }
            }
        }

        /**
         * Clears the text fields and sets the date to now.
         */
        fun reset() {
            this.binding.fieldReps.root.setText("")
            this.binding.fieldWeight.root.setText("")
            this.binding.fieldComment.root.setText("")
            this.binding.fieldDate.root.setDate(Date())
        }

    }

    /**
     * Shows a web-embedded video; the listener stores the prepared MediaPlayer in the activity's
     * player field.
     */
    private inner class VideoVH(itemView: View) : BaseVH(itemView) {

        private val webView: IMGWebView = aq.id(R.id.webview).webView as IMGWebView

        init {
            this.webView.setVideoListener(object : ExerciseDetailVideoWebViewListener() {
                override fun onVideoPrepared(mediaPlayer: MediaPlayer) {
                    this@ExerciseDetailBaseActivity.player = mediaPlayer
                }
            })
        }

        fun setVideo( url: String) {
            // Skips the load when the same URL is already loaded, so rebinding after
            // notifyDataSetChanged does not restart the video.
            if (this.webView.url != null && this.webView.url == url) return
            this.webView.loadUrl(url)
        }

    }

    private inner class ExoPlayerVH(itemView: View) : BaseVH(itemView) {

        /**
         * Each holder builds its own ExoPlayer. The activity releases it in onDestroy.
         */
        private val player: ExoPlayer = ExoPlayer.Builder(this@ExerciseDetailBaseActivity).build()
        /**
         * The player view is found through AQuery and cast to StyledPlayerView.
         */
        private val playerView = aq.id(R.id.player).view as StyledPlayerView

        init {
            // Attaching the player and registering it happen once per holder, so exoPlayers grows
            // by one for each ExoPlayerVH created.
            this.playerView.setPlayer(player)
            this@ExerciseDetailBaseActivity.exoPlayers.add(this.player)
        }

        fun setVideo( url: String) {
            val uri = Uri.parse(url)
            // Returns early when the current media item already has this URI, so a rebind does not
            // reload or restart playback.
            if (this.player.currentMediaItem?.localConfiguration?.uri == uri) return
            val mediaItem = MediaItem.fromUri(url)
            this.player.setMediaItem(mediaItem)
            // prepare() loads the media; playWhenReady is not set here.
            this.player.prepare()
        }

    }

    /**
     * The single adapter for the whole screen; its item count and types come straight from cells.
     */
    private inner class Adapter : RecyclerView.Adapter<BaseVH>() {

        /**
         * Builds the holder for a view type. A value outside the 15 known types throws
         * IllegalArgumentException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
            val inflater = LayoutInflater.from(this@ExerciseDetailBaseActivity)
            when (viewType) {
                this@ExerciseDetailBaseActivity.TYPE_MAIN_TITLE -> {
                    val binding = ViewHolderExerciseMainTitleBinding.inflate(inflater, parent, false)
                    return MainTitleVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_IMAGE -> {
                    val itemView = inflater.inflate(R.layout.view_holder_exercise_image, parent, false)
                    return ExerciseDetailBaseActivity.ImageVH(itemView)
                }
                this@ExerciseDetailBaseActivity.TYPE_DESCRIPTION -> {
                    val binding = ViewHolderExerciseDescriptionBinding.inflate(inflater, parent, false)
                    return DescriptionVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_INSTRUCTIONS -> {
                    val binding = ViewHolderExerciseInstructionsBinding.inflate(inflater, parent, false)
                    return ExerciseDetailBaseActivity.InstructionsVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_VIDEO_BUTTON -> {
                    val binding = ViewHolderExerciseVideoBinding.inflate(inflater, parent, false)
                    return VideoButtonVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_SECTION_HEADER -> {
                    val binding = ViewHolderExerciseSectionHeaderBinding.inflate(inflater, parent, false)
                    return ExerciseDetailBaseActivity.SectionHeaderVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_MUSCLE -> {
                    val binding = ViewHolderExerciseMuscleBinding.inflate(inflater, parent, false)
                    return MuscleVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_EXERCISE -> {
                    val itemView =  inflater.inflate(R.layout.view_holder_exercise_subexercise, parent, false)
                    return ExerciseVH(itemView)
                }
                this@ExerciseDetailBaseActivity.TYPE_CHART -> {
                    val itemView =  inflater.inflate(R.layout.view_holder_exercise_chart, parent, false)
                    return ChartVH(itemView)
                }
                this@ExerciseDetailBaseActivity.TYPE_RM -> {
                    val itemView = inflater.inflate(R.layout.view_holder_exercise_rm, parent, false)
                    return RmVH(itemView)
                }
                this@ExerciseDetailBaseActivity.TYPE_RECORD_HEADER -> {
                    val binding = ViewHolderExerciseRecordHeaderBinding.inflate(inflater, parent, false)
                    return ExerciseDetailBaseActivity.RecordHeaderVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_RECORD -> {
                    val binding = ViewHolderExerciseRecordBinding.inflate(inflater, parent, false)
                    return RecordVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_RECORD_FORM -> {
                    val binding = ViewHolderExerciseRecordFormBinding.inflate(inflater, parent, false)
                    return RecordFormVH(binding)
                }
                this@ExerciseDetailBaseActivity.TYPE_VIDEO -> {
                    val itemView =   inflater.inflate(R.layout.view_holder_exercise_video_player, parent, false)
                    return VideoVH(itemView)
                }
                this@ExerciseDetailBaseActivity.TYPE_EXO_PLAYER -> {
                    val itemView =  inflater.inflate(R.layout.view_holder_exercise_exo_player, parent, false)
                    return ExoPlayerVH(itemView)
                }
                else -> throw IllegalArgumentException()
            }
        }

        /**
         * Dispatches on the holder's class and casts the cell at the same position. This relies on
         * getItemViewType and onCreateViewHolder agreeing, or the cast throws ClassCastException.
         */
        override fun onBindViewHolder(holder: BaseVH, position: Int) {
            val dataWrapper = this@ExerciseDetailBaseActivity.cells[position]
            when (holder) {
                is MainTitleVH -> {
                    holder.binding.labelName.text = (dataWrapper as DataWrapper.MainTitle).value
                }
                is ImageVH -> {
                    val imageUrl = (dataWrapper as DataWrapper.Image).value
                    holder.setImage(imageUrl)
                } is DescriptionVH -> {
                    val exercise = (dataWrapper as DataWrapper.Description).value
                    holder.setExercise(exercise)
                } is InstructionsVH -> {
                    holder.binding.label.text = (dataWrapper as DataWrapper.Instructions).value
                } is VideoButtonVH -> {
                    holder.videoUrl = (dataWrapper as DataWrapper.VideoButton).value
                } is SectionHeaderVH -> {
                    holder.binding.label.text = (dataWrapper as DataWrapper.SectionHeader).value
                } is MuscleVH -> {
                    val showSeparator = this@ExerciseDetailBaseActivity.cells.getOrNull(position + 1) is DataWrapper.Muscle
                    holder.setTitle((dataWrapper as DataWrapper.Muscle).value, showSeparator)
                } is ExerciseVH -> {
                    val showSeparator = this@ExerciseDetailBaseActivity.cells.getOrNull(position + 1) is DataWrapper.Exercise
                    holder.setTitle((dataWrapper as DataWrapper.Exercise).value, showSeparator)
                }is ChartVH -> {
                    val chart = (dataWrapper as DataWrapper.Chart).value
                    holder.setChart(chart)
                } is RmVH -> {
                    val rms = (dataWrapper as DataWrapper.RM).value
                    val showSeparator = this@ExerciseDetailBaseActivity.cells.getOrNull(position + 1) is DataWrapper.RM
                    holder.setRM(rms, showSeparator)
                } is RecordHeaderVH -> {

                } is RecordVH -> {
                    val record = (dataWrapper as DataWrapper.Record).value
                    val showSeparator = this@ExerciseDetailBaseActivity.cells.getOrNull(position + 1) is DataWrapper.Record
                    holder.setRecord(record, showSeparator)
                } is RecordFormVH -> {
                    // Clears the form on only one bind after a record is added, since the flag is
                    // reset first.
                    if (this@ExerciseDetailBaseActivity.resetForm) {
                        this@ExerciseDetailBaseActivity.resetForm = false
                        holder.reset()
                    }
                } is VideoVH -> {
                    val url = (dataWrapper as DataWrapper.Video).value
                    holder.setVideo(url)
                } is ExoPlayerVH -> {
                    val url = (dataWrapper as DataWrapper.ExoPlayer).value
                    holder.setVideo(url)
                }
            }
        }

        override fun getItemCount(): Int {
            return this@ExerciseDetailBaseActivity.cells.size
        }

        /**
         * Maps each wrapper class to its view type constant; this mapping must match the branches
         * in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return when (this@ExerciseDetailBaseActivity.cells[position]) {
                is DataWrapper.MainTitle -> this@ExerciseDetailBaseActivity.TYPE_MAIN_TITLE
                is DataWrapper.Image -> this@ExerciseDetailBaseActivity.TYPE_IMAGE
                is DataWrapper.Description -> this@ExerciseDetailBaseActivity.TYPE_DESCRIPTION
                is DataWrapper.Instructions -> this@ExerciseDetailBaseActivity.TYPE_INSTRUCTIONS
                is DataWrapper.VideoButton -> this@ExerciseDetailBaseActivity.TYPE_VIDEO_BUTTON
                is DataWrapper.SectionHeader -> this@ExerciseDetailBaseActivity.TYPE_SECTION_HEADER
                is DataWrapper.Muscle -> this@ExerciseDetailBaseActivity.TYPE_MUSCLE
                is DataWrapper.Exercise -> this@ExerciseDetailBaseActivity.TYPE_EXERCISE
                is DataWrapper.Chart -> this@ExerciseDetailBaseActivity.TYPE_CHART
                is DataWrapper.RM -> this@ExerciseDetailBaseActivity.TYPE_RM
                is DataWrapper.RecordHeader -> this@ExerciseDetailBaseActivity.TYPE_RECORD_HEADER
                is DataWrapper.Record -> this@ExerciseDetailBaseActivity.TYPE_RECORD
                is DataWrapper.RecordForm -> this@ExerciseDetailBaseActivity.TYPE_RECORD_FORM
                is DataWrapper.Video -> this@ExerciseDetailBaseActivity.TYPE_VIDEO
                is DataWrapper.ExoPlayer -> this@ExerciseDetailBaseActivity.TYPE_EXO_PLAYER
                else -> throw IllegalArgumentException()
            }
        }

    }

}
