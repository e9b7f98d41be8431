/*
 * Shows one routine fetched from the server as a single RecyclerView list and lets the user log a
 * session of it. onCreate reads the routine id and calls requestRoutine, whose response goes to
 * setupData, which rebuilds the shared data list of DataWrapper rows that the inner Adapter maps
 * to view holders by row class. Week rows open a week detail screen, exercise rows start a
 * RoutineManager session over the exercises of the same day, and the form row sends a record
 * through onSendClicked. Before sending, health data may be requested from a connected watch, with
 * a ten second fallback. The server's reply to the post replaces routine and rebuilds the list
 * again.
 */
package com.zalribex.ismygym.activities

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.androidquery.AQuery
import com.google.gson.Gson
import com.zalribex.ismygym.R
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.databinding.ActivityRoutineDetailBinding
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.RoutineDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygym.dto.WeekDto
import com.zalribex.ismygym.partials.DateField
import com.zalribex.ismygym.partials.RowRoutineCategoryHeader
import com.zalribex.ismygym.partials.RowRoutineExercise
import com.zalribex.ismygym.partials.RowWeek
import com.zalribex.ismygym.partials.TextField
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.routines.RoutineManager
import com.zalribex.ismygym.utils.routines.TrainingSessionListener
import com.zalribex.ismygymutils.messenger.data.BpmData
import com.zalribex.zs.dto.ZSRemoteDto
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class RoutineDetailActivity: MenuNotificationsParentActivity() {
    private lateinit var binding: ActivityRoutineDetailBinding
    private lateinit var recyclerView: RecyclerView
    private var routine: RoutineDto? = null
    /**
     * Filled in onCreate from the intent extra; it is -1 when the extra is absent, and that value
     * then goes into both the GET and the POST endpoints.
     */
    private var routineId: Long = 0
    /**
     * Rows backing the adapter, rebuilt only by setupData; getItemCount, getItemViewType,
     * onBindViewHolder and onExerciseClicked all read it, so it must match what the last
     * notifyDataSetChanged announced.
     */
    private val data = mutableListOf<DataWrapper>()
    private val adapter = Adapter()
    /**
     * When true, the next bind of the form row refills it from the routine and clears the flag, so
     * later rebinds while scrolling keep what the user typed; sendData sets it again so the form
     * shows the saved record.
     */
    private var resetForm = true

    override fun getActionBarTitle(): String {
        return AppUtils.getString("rutinas")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context: Context = this@RoutineDetailActivity
        binding = ActivityRoutineDetailBinding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)

        routineId = intent.getLongExtra("extraRoutineString", -1)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        requestRoutine()
    }


    /**
     * Loads the routine by id once from onCreate; the spinner shown here is hidden in either
     * callback.
     */
    private fun requestRoutine() {
        val endpoint = String.format("rutina/rutina?id=%d", routineId)

        showLoading()
        EmptyDto().get(endpoint, RoutineDto::class.java, object: ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(
                    data: List<*>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
            ) {
                hideLoading()

                // Takes the first element of the response; an empty list or an element of another
                // class gives null, and setupData then shows an empty list.
                this@RoutineDetailActivity.routine = data.getOrNull(0) as? RoutineDto

                this@RoutineDetailActivity.setupData(this@RoutineDetailActivity.routine)
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                hideLoading()
                // Load errors use the finishing variant of the error dialog, unlike send errors in
                // sendData, which use a plain message dialog.
                showFinishingErrorDialog(responseInfo)
            }
        })
    }

    /**
     * Rebuilds the whole list from the routine. A null routine leaves the list empty. Weeks take
     * priority: when a routine has weeks, its exercises are not
     * listed here. The registration form is always the last row.
     */
    private fun setupData(routine: RoutineDto?) {
        data.clear()
        // Keeps the field equal to what the rows were built from, because the header holder and
        // the click handlers read this.routine rather than the rows.
        this.routine = routine

        if (routine == null) {
            adapter.notifyDataSetChanged()
            return
        }

        binding.textNombreRutina.text = routine.title
        if (!TextUtils.isEmpty(routine.description)) {
            data.add(DataWrapper.Header(routine.description))
        }

        if (routine.weeksList.isNotEmpty()) {
            data.add(DataWrapper.SectionHeader(AppUtils.getString("selecciona")))

            for (w in routine.weeksList) {
                data.add(DataWrapper.Week(w))
            }
        }
        else if (routine.exercises.isNotEmpty()) {
            // With no weeks, the rows become day headers with their exercise rows, followed by the
            // form section added below.
            data += getRoutineExercises(routine)
        }

        data.add(DataWrapper.SectionHeader(AppUtils.getString("registrar_rutina")))
        data.add(DataWrapper.Form(routine))
        adapter.notifyDataSetChanged()
    }

    /**
     * Tags each exercise row with the day group it was listed under, so a click knows which
     * sibling exercises form the session; NoDay is the group for exercises flagged isNoDay.
     */
    private enum class Day {
        Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday, NoDay
    }

    /**
     * Groups the routine's exercises into per-day rows in a fixed Monday to Sunday order, then
     * NoDay; a day with no exercises gets no header.
     */
    private fun getRoutineExercises(routine: RoutineDto): List<DataWrapper> {
        val result = mutableListOf<DataWrapper>()

        val monday = mutableListOf<DataWrapper>()
        val tuesday = mutableListOf<DataWrapper>()
        val wednesday = mutableListOf<DataWrapper>()
        val thursday = mutableListOf<DataWrapper>()
        val friday = mutableListOf<DataWrapper>()
        val saturday = mutableListOf<DataWrapper>()
        val sunday = mutableListOf<DataWrapper>()
        val noDay = mutableListOf<DataWrapper>()

        // The flags are checked independently, so one exercise can land in several groups: an
        // exercise with isOnMonday and isOnFriday gives two rows, each paired with its own Day.
        for (re in routine.exercises) {
            if (re.isOnMonday) {
                monday.add(DataWrapper.Exercise(Pair(re, Day.Monday)))
            }
            if (re.isOnTuesday) {
                tuesday.add(DataWrapper.Exercise(Pair(re, Day.Tuesday)))
            }
            if (re.isOnWednesday) {
                wednesday.add(DataWrapper.Exercise(Pair(re, Day.Wednesday)))
            }
            if (re.isOnThursday) {
                thursday.add(DataWrapper.Exercise(Pair(re, Day.Thursday)))
            }
            if (re.isOnFriday) {
                friday.add(DataWrapper.Exercise(Pair(re, Day.Friday)))
            }
            if (re.isOnSaturday) {
                saturday.add(DataWrapper.Exercise(Pair(re, Day.Saturday)))
            }
            if (re.isOnSunday) {
                sunday.add(DataWrapper.Exercise(Pair(re, Day.Sunday)))
            }
            if (re.isNoDay) {
                noDay.add(DataWrapper.Exercise(Pair(re, Day.NoDay)))
            }
        }

        if (monday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("lunes")))
            result.addAll(monday)
        }

        if (tuesday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("martes")))
            result.addAll(tuesday)
        }

        if (wednesday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("miercoles")))
            result.addAll(wednesday)
        }

        if (thursday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("jueves")))
            result.addAll(thursday)
        }

        if (friday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("viernes")))
            result.addAll(friday)
        }

        if (saturday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("sabado")))
            result.addAll(saturday)
        }

        if (sunday.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("domingo")))
            result.addAll(sunday)
        }

        if (noDay.isNotEmpty()) {
            result.add(DataWrapper.SectionHeader(AppUtils.getString("no_day")))
            result.addAll(noDay)
        }

        return result
    }

    /**
     * Passes the routine and the chosen week to the week detail screen as Gson JSON strings, so
     * the next screen receives them without another request; the screen title is forwarded only
     * when it is non-empty.
     */
    private fun onWeekSelected(week: WeekDto) {
        val gson = Gson()
        val routineJson = gson.toJson(routine, RoutineDto::class.java)
        val weekJson = gson.toJson(week, WeekDto::class.java)

        val b = Bundle()
        b.putString("EXTRA_ROUTINE_STRING", routineJson)
        b.putString("extraWeekString", weekJson)

        if (!TextUtils.isEmpty(this.mScreenName)) {
            b.putString("extraScreenTitle", this.mScreenName)
        }

        openIntent(RoutineWeekDetailActivity::class.java, b)
    }

    /**
     * Builds the session from the rows of the clicked exercise's day only. Example: clicking the
     * second of three Wednesday rows gives a three-item list and index 1, even if the same
     * exercise also appears under Monday.
     */
    private fun onExerciseClicked(pair: Pair<RoutineExerciseDto, Day>) {
        val day = pair.second
        val exercisesOfDay = data.filter { it is DataWrapper.Exercise && it.value.second == day }
        val exercisesOfDay2 = exercisesOfDay.map { (it as DataWrapper.Exercise).value.first }
        val index = exercisesOfDay2.indexOf(pair.first)

        // exerciseIndex is set on the session that startSession has just made, and only then is
        // the exercise screen opened.
        RoutineManager.startSession(routine!!, exercisesOfDay2)
        RoutineManager.session!!.exerciseIndex = index
        openIntent(RoutineExerciseDetailActivity::class.java)
    }

    /**
     * Collects the form values under the server's field names and decides whether to wait for
     * watch health data first; every branch ends in sendData, whose callbacks hide the spinner
     * shown here.
     */
    private fun onSendClicked(date: Date, completed: Boolean, comment: String) {
        showLoading()
        val params = hashMapOf<String, Any>()
        params["fecha"] = AppUtils.getServerDateTimeFormatter().format(date)
        params["completada"] = completed
        params["comentario"] = comment

        val messenger = MainApplication.getMessenger()

        // Health data is gathered only when the selected center enables it and a training session
        // exists; otherwise the record goes out with just date, completion and comment.
        if (selectedCenter?.isHealthDataEnabled ?: false) {
            RoutineManager.session?.let { session ->
                // Request data from Smartwatch, update first before sending the form
                messenger.findNode { node ->
                    if (node == null) {
                        // A null node means the record is sent at once without health fields.
                        sendData(params)
                    }

                    else {
                        // Fallback: if no health data arrives within 10000 ms, the listener is
                        // removed and the record goes out without health fields; the job runs on
                        // Main within the activity's lifecycle scope.
                        val timeoutJob = lifecycleScope.launch(Dispatchers.Main) {
                            delay(10000)

                            if (isActive) {
                                session.listener = null
                                sendData(params)
                            }
                        }
                        // The listener is installed before requestRoutineHealthData so a fast
                        // reply is not missed; on arrival it cancels the timeout so the record is
                        // not also sent by the fallback, and missing values are sent as 0.
                        session.listener = object: TrainingSessionListener {
                            override fun onReceivedHealthData(bpm: BpmData?, calories: Int?) {
                                timeoutJob.cancel()
                                session.listener = null
                                params.put("pulsaciones_med", bpm?.avg ?: 0)
                                params.put("pulsaciones_min", bpm?.min ?: 0)
                                params.put("pulsaciones_max", bpm?.max ?: 0)
                                params.put("calorias", calories ?: 0)
                                params.put("dispositivo", "android")
                                sendData(params)
                            }
                        }
                        val healthListener = session.listener
                        // Clears the listener when the timeout job ends for any reason, including
                        // cancellation, but only if it is still the one set here, so a newer
                        // listener is left in place.
                        timeoutJob.invokeOnCompletion {
                            if (session.listener === healthListener) session.listener = null
                        }
                        session.requestRoutineHealthData()
                    }
                }
            } ?: run {
                sendData(params)
            }
        } else {
            sendData(params)
        }
    }

    /**
     * Posts the record for routineId; the server answers with the updated routine, which replaces
     * the local one and rebuilds the list.
     */
    private fun sendData(params: Map<String, Any>) {
        val endpoint = String.format("rutina/nuevoRegistro?id=%d", routineId)
        EmptyDto().post(
            endpoint,
            params,
            RoutineDto::class.java,
            object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: List<*>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
                ) {
                    hideLoading()

                    routine = data.getOrNull(0) as? RoutineDto

                    // Makes the rebuilt form row refill from the returned routine's userRoutine
                    // instead of keeping the typed values.
                    resetForm = true
                    setupData(routine)
                    showDialogMessage(AppUtils.getString("registro_ok"))
                }

                override fun remoteDtoServerError(
                    endpoint: String,
                    responseCode: Int,
                    responseInfo: String
                ) {
                    hideLoading()
                    // On a failed post the list and form are left as they were, so the user can
                    // retry with the same values.
                    showDialogMessage(responseInfo)
                }
            })
    }

    /**
     * One row of the list; the subclass alone decides the view type in getItemViewType.
     */
    private sealed class DataWrapper {
        class SectionHeader(val value: String): DataWrapper()
        class Header(val value: String): DataWrapper()
        class Week(val value: WeekDto): DataWrapper()
        class Form(val value: RoutineDto): DataWrapper()
        class Exercise(val value: Pair<RoutineExerciseDto, Day>): DataWrapper()
    }

    private abstract inner class BaseVH(itemView: View): RecyclerView.ViewHolder(itemView) {
        val aq = AQuery(itemView)
    }

    /**
     * Header rows render the whole routine rather than the description string held in the wrapper;
     * onBindViewHolder sets it again on each bind.
     */
    private inner class HeaderVH(itemView: View): BaseVH(itemView) {
        init {
            val header: RowRoutineCategoryHeader = itemView as RowRoutineCategoryHeader
            header.setRoutine(routine)
        }
    }

    private inner class SectionHeaderVH(itemView: View): BaseVH(itemView) {

    }

    private inner class WeekVH(itemView: View): BaseVH(itemView) {

        /**
         * The row's click opens the week passed here; whether the separator shows is decided by
         * the adapter from the next row.
         */
        fun setWeek(week: WeekDto, showSeparator: Boolean) {
            aq.id(R.id.separator).visibility(if (showSeparator) View.VISIBLE else View.GONE)
            val row = itemView as RowWeek
            row.week = week
            row.setOnClickListener {
                this@RoutineDetailActivity.onWeekSelected(week)
            }
        }
    }

    /**
     * The form reads its fields only when the send button is pressed, so values typed by the user
     * live in the views until then.
     */
    private inner class FormVH(itemView: View): BaseVH(itemView) {
        private val fieldDate: DateField
        private val fieldComment: TextField

        init {
            this.fieldDate = itemView.findViewById(R.id.field_date)
            fieldDate.label = AppUtils.getFormLabel("fecha", true)
            aq.id(R.id.label_check).text(AppUtils.getString("rutina_completada"))

            this.fieldComment = itemView.findViewById(R.id.field_comment)
            fieldComment.setInput(1)
            fieldComment.label = AppUtils.getFormLabel("observaciones", false)
            fieldComment.setHint(AppUtils.getString("anade_tus_observaciones"))
            val editText = fieldComment.editText
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
            // Any focus change on the comment field, gained or lost, closes the keyboard.
            editText.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
                this@RoutineDetailActivity.closeKeyboard(
                    v
                )
            }

            // The click reads the current date, checkbox and comment at press time and hands them
            // to onSendClicked.
            aq.id(R.id.btn_send_record).text(AppUtils.getString("enviar_registro")).clicked { v: View? ->
                val date = fieldDate.date
                val completed = aq.id(R.id.check).isChecked()
                val comment = fieldComment.text
                this@RoutineDetailActivity.onSendClicked(date, completed, comment)
            }
        }

        /**
         * Prefills from the user's existing record when there is one; otherwise the check is
         * cleared, the comment emptied and the date set to now.
         */
        fun setRoutine(routine: RoutineDto) {
            val ur = routine.userRoutine
            if (ur != null) {
                aq.id(R.id.check).checked(ur.isCompleted)
                fieldComment.setText(ur.comment)
                fieldDate.date = ur.date
            } else {
                aq.id(R.id.check).checked(false)
                fieldComment.setText("")
                fieldDate.date = Date()
            }
        }
    }

    private inner class ExerciseVH(itemView: View): BaseVH(itemView) {
        /**
         * lateinit because the click listener is attached once in init while the pair changes with
         * every bind.
         */
        private lateinit var pair: Pair<RoutineExerciseDto, Day>

        init {
            itemView.setOnClickListener {
                this@RoutineDetailActivity.onExerciseClicked(pair)
            }
        }

        fun setExercise(pair: Pair<RoutineExerciseDto, Day>, showSeparator: Boolean) {
            this.pair = pair
            val row = itemView as RowRoutineExercise
            row.setRoutineExercise(pair.first)
            aq.id(R.id.separator).visibility(if (showSeparator) View.VISIBLE else View.GONE)
        }
    }

    private inner class Adapter: RecyclerView.Adapter<BaseVH>() {
        /**
         * View type ids returned by getItemViewType and switched on in onCreateViewHolder; the two
         * must agree.
         */
        private val TYPE_HEADER = 0
        private val TYPE_SECTION_HEADER = 1
        private val TYPE_WEEK = 2
        private val TYPE_FORM = 3
        private val TYPE_EXERCISE = 4

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH {
            val inflater = LayoutInflater.from(this@RoutineDetailActivity)
            return when (viewType) {
                TYPE_HEADER -> {
                    val view = inflater.inflate(R.layout._row_routine_category_header, parent, false)
                    HeaderVH(view)
                }
                TYPE_SECTION_HEADER -> {
                    val view = inflater.inflate(R.layout.view_holder_exercise_section_header, parent, false)
                    SectionHeaderVH(view)
                }
                TYPE_WEEK -> {
                    val view = inflater.inflate(R.layout._row_week, parent, false)
                    WeekVH(view)
                }
                TYPE_FORM -> {
                    val view = inflater.inflate(R.layout.view_holder_routine_category_form, parent, false)
                    FormVH(view)
                }
                TYPE_EXERCISE -> {
                    val view = inflater.inflate(R.layout._row_routine_exercise, parent, false)
                    ExerciseVH(view)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }

        /**
         * Binds by holder class; the item is cast to the wrapper subclass that getItemViewType
         * mapped to that holder.
         */
        override fun onBindViewHolder(holder: BaseVH, position: Int) {
            val item = data[position]

            if (holder is HeaderVH) {
                (holder.itemView as RowRoutineCategoryHeader).setRoutine(routine)
            }
            else if (holder is SectionHeaderVH) {
                val label = holder.aq.id(R.id.label)
                label.text((item as DataWrapper.SectionHeader).value)
            }
            else if (holder is WeekVH) {
                // A separator shows only when the next row is also a week. Example: weeks at
                // positions 2, 3 and 4 show separators at 2 and 3, while 4 is followed by the
                // form's section header.
                val separator = data.size > position + 1 && data[position + 1] is DataWrapper.Week
                holder.setWeek((item as DataWrapper.Week).value, separator)
            }
            else if (holder is FormVH) {
                // Fills the form only while resetForm is set, so scrolling it off and back keeps
                // user input.
                if (resetForm) {
                    resetForm = false
                    holder.setRoutine((item as DataWrapper.Form).value)
                }
            }
            else if (holder is ExerciseVH) {
                val separator = data.size > position + 1 && data[position + 1] is DataWrapper.Exercise
                holder.setExercise((item as DataWrapper.Exercise).value, separator)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Unknown row classes throw here, as unknown view types do in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            val item = data[position]

            return if (item is DataWrapper.Header) TYPE_HEADER
            else if (item is DataWrapper.SectionHeader) TYPE_SECTION_HEADER
            else if (item is DataWrapper.Week) TYPE_WEEK
            else if (item is DataWrapper.Form) TYPE_FORM
            else if (item is DataWrapper.Exercise) TYPE_EXERCISE
            else throw IllegalArgumentException()
        }
    }
}
