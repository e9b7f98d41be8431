/*
 * Shows the exercises of one week of a routine, grouped under weekday headers, and starts a
 * workout session when an exercise is tapped. The routine and week arrive as Gson JSON strings,
 * either in the launching intent or in saved instance state. On resume, if nothing is loaded yet,
 * the week's exercises are fetched. setupData then flattens them into `items`, a list of day
 * headers each followed by that day's rows. The ZSListView reads `items` through getData and picks
 * a row layout by item type. Between onResume and onPause the activity also observes the
 * no-internet notification.
 */
package com.zalribex.ismygym.activities

import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.androidquery.AQuery
import com.google.gson.Gson
import com.zalribex.ismygym.R
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.RoutineDto
import com.zalribex.ismygym.dto.RoutineExerciseDto
import com.zalribex.ismygym.dto.WeekDto
import com.zalribex.ismygym.partials.RowRoutineExercise
import com.zalribex.ismygym.partials.RowWeekDay
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.routines.RoutineManager
import com.zalribex.zs.custom.ZSListView
import com.zalribex.zs.dto.ZSRemoteDto
import com.zalribex.zs.utils.notifications.ZSNotification
import com.zalribex.zs.utils.notifications.ZSNotificationCenter
import java.util.Observable
import org.json.JSONObject

class RoutineWeekDetailActivity : MenuNotificationsParentActivity(){
    /**
     * Set from JSON in onCreate or onRestoreInstanceState; it is read in onCreate and when a
     * session starts.
     */
    lateinit var routine: RoutineDto
    private lateinit var weekDto: WeekDto

    /**
     * Shared, flattened source for the list view: header entries interleaved with rows, rebuilt in
     * place by setupData.
     */
    private val items: MutableList<Wrapper> = mutableListOf()
    private lateinit var listView: ZSListView

    /**
     * A list entry is either a day title or an exercise tagged with the day it is listed under.
     */
    sealed class Wrapper {
        class Header(val value: String) : Wrapper()
        class Row(val value: Pair<RoutineExerciseDto, Day>) : Wrapper()
    }

    enum class Day {
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        Sunday,
        /**
         * Used for exercises with none of the seven weekday flags set; they are shown after
         * Sunday.
         */
        NoDay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routine_week_detail)

        // Both extras must be non-empty, because the title line below reads both lateinit
        // properties and Kotlin throws UninitializedPropertyAccessException if either was never
        // assigned.
        val extraRoutineString = intent.getStringExtra("EXTRA_ROUTINE_STRING")
        if (!TextUtils.isEmpty(extraRoutineString)) {
            this.routine = Gson().fromJson(extraRoutineString, RoutineDto::class.java)
        }

        val extraWeekString = intent.getStringExtra("extraWeekString")
        if (!TextUtils.isEmpty(extraWeekString)) {
            this.weekDto = Gson().fromJson(extraWeekString, WeekDto::class.java)
        }

        val wrapperList: RelativeLayout = findViewById(R.id.wrapperList)
        aq.id(R.id.textNombreRutina).text("${routine.title} - ${weekDto.title}")
        setupExercisesList(wrapperList)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val gson = Gson()
        // Serialises both objects back to JSON so onRestoreInstanceState can rebuild them after
        // the activity is recreated.
        outState.putString("extraRoutineString", gson.toJson(routine, RoutineDto::class.java))
        outState.putString("extraWeekString", gson.toJson(weekDto, WeekDto::class.java))
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val gson = Gson()
        val extraRoutineString = savedInstanceState.getString("extraRoutineString")
        if (!TextUtils.isEmpty(extraRoutineString)) {
            this.routine = gson.fromJson(extraRoutineString, RoutineDto::class.java)
        }

        val extraWeekString = savedInstanceState.getString("extraWeekString")
        if (!TextUtils.isEmpty(extraWeekString)) {
            this.weekDto = gson.fromJson(extraWeekString, WeekDto::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this)

        // An empty list means no successful load has filled it yet, so resuming after a load does
        // not refetch. A week with zero exercises is fetched again on every resume.
        if (items.size == 0) {
            requestExercises()
        }
    }

    override fun onPause() {
        super.onPause()
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this)
    }

    override fun update(observable: Observable, data: Any) {
        super.update(observable, data)
        // The cast assumes every observed event carries a ZSNotification, since this activity only
        // registers for the no-internet key.
        val notification : ZSNotification = data as ZSNotification
        if ("notificationNoInternetConnection" == notification.notification) {
            openNoInternetConnection()
        }
    }

    override fun getActionBarTitle() :String {
        return AppUtils.getString("rutinas")
    }

    private fun setupExercisesList(wrapperList: RelativeLayout) {
        listView = object : ZSListView(this@RoutineWeekDetailActivity) {


            // Pull-to-refresh and paging are deliberately no-ops; the whole week arrives in one
            // request.
            override fun onRefresh(listView: ZSListView) {}

            override fun loadNextPageList(item: Any, page: Int) {}

            override fun onSelectedItem(item: Any, view: View, position: Int, lng: Long) {

                (item as? Wrapper.Row)?.value?.let {
                    val clickedRoutineExerciseDto = it.first
                    val clickedRoutineDay = it.second

                    // The session holds only the exercises of the clicked day, starting at the clicked one
                    val sameDayRoutineExercises = items
                        .filter { it is Wrapper.Row && it.value.second == clickedRoutineDay }
                        .map { (it as Wrapper.Row).value.first }

                    // The index is taken within the day's own list. For example, if the day holds
                    // exercises A, B and C and B is tapped, clickedIndex is 1. indexOf depends on
                    // RoutineExerciseDto equality, and an exercise listed on two days appears once
                    // in each day's list.
                    val clickedIndex = sameDayRoutineExercises.indexOf(clickedRoutineExerciseDto)

                    RoutineManager.startSession(routine, sameDayRoutineExercises)
                    // Set after startSession so the new session opens at the tapped exercise
                    // rather than at its own starting index.
                    RoutineManager.session?.exerciseIndex = clickedIndex

                    openIntent(RoutineExerciseDetailActivity::class.java)
                }
            }

            override fun bindDataList(aq: AQuery, item: Any, position: Int, view: View, parent: ViewGroup) {
                // The view casts depend on getItemViewType and the order of layout ids below: type
                // 0 inflates _row_week_day, and type 1 inflates _row_routine_exercise.
                if (item is Wrapper.Header) {
                    val header = item as Wrapper.Header
                    (view as RowWeekDay).setDayName(header.value)
                } else {
                    val row = item as Wrapper.Row
                    val routineExerciseDto = row.value.first
                    (view as RowRoutineExercise).setRoutineExercise(routineExerciseDto)
                }
            }

            override fun getData(): List<Any> {
                return items
            }

            override fun getRelativeLayoutWrapper(): RelativeLayout {
                return wrapperList
            }

            override fun getItemViewType(position: Int): Int {
                // Index 0 and 1 here correspond to the positions in getListViewItemLayoutIds.
                return if (items[position] is Wrapper.Header) 0 else 1
            }

            override fun getListViewItemLayoutIds(): IntArray {
                return intArrayOf(R.layout._row_week_day, R.layout._row_routine_exercise)
            }

        }
    }

    private fun requestExercises() {
        showLoading()
        // With %d, String.format throws IllegalFormatConversionException unless weekId is an
        // integer type.
        val endpoint = String.format("rutina/ejercicios?id=%d", weekDto.weekId)
        EmptyDto().getAndCache(endpoint, RoutineExerciseDto::class.java, object: ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(
                data: MutableList<out Any>,
                responseCode: Int,
                responseInfo: String,
                endpoint: String,
                resultJson: JSONObject
            ) {
                hideLoading()
                // The unchecked cast relies on the request being made for RoutineExerciseDto.
                setupData(data as List<RoutineExerciseDto>)
            }

            override fun remoteDtoServerError(endpoint: String, responseCode: Int, responseInfo: String) {
                hideLoading()
                // On failure the activity shows an error dialog instead of an empty list.
                showFinishingErrorDialog(responseInfo)
            }

        })
    }

    /**
     * Rebuilds `items` from scratch, so calling it twice does not duplicate entries.
     */
    private fun setupData(data: List<RoutineExerciseDto>) {
        items.clear()

        // Each day has its own bucket so the final order is Monday to Sunday and then no-day,
        // whatever order the server returns.
        val noDayList = mutableListOf<Wrapper>()
        val monList = mutableListOf<Wrapper>()
        val tueList = mutableListOf<Wrapper>()
        val wedList = mutableListOf<Wrapper>()
        val thuList = mutableListOf<Wrapper>()
        val friList = mutableListOf<Wrapper>()
        val satList = mutableListOf<Wrapper>()
        val sunList = mutableListOf<Wrapper>()

        for (dto in data) {
            // Stays true when the exercise is not assigned to any day of the week
            var isNoDayShowed = true
            // A day's header is added only when its bucket is still empty, so it appears once
            // before the first matching row. An exercise flagged for both Monday and Friday
            // becomes two rows, one under each header, tagged with different Day values.
            if (dto.isOnMonday) {
                if (monList.isEmpty()) {
                    monList.add(Wrapper.Header(AppUtils.getString("lunes")))
                }
                monList.add(Wrapper.Row(Pair(dto, Day.Monday)))
                isNoDayShowed = false
            }
            if (dto.isOnTuesday) {
                if (tueList.isEmpty()) {
                    tueList.add(Wrapper.Header(AppUtils.getString("martes")))
                }
                tueList.add(Wrapper.Row(Pair(dto, Day.Tuesday)))
                isNoDayShowed = false
            }
            if (dto.isOnWednesday) {
                if (wedList.isEmpty()) {
                    wedList.add(Wrapper.Header(AppUtils.getString("miercoles")))
                }
                wedList.add(Wrapper.Row(Pair(dto, Day.Wednesday)))
                isNoDayShowed = false
            }
            if (dto.isOnThursday) {
                if (thuList.isEmpty()) {
                    thuList.add(Wrapper.Header(AppUtils.getString("jueves")))
                }
                thuList.add(Wrapper.Row(Pair(dto, Day.Thursday)))
                isNoDayShowed = false
            }
            if (dto.isOnFriday) {
                if (friList.isEmpty()) {
                    friList.add(Wrapper.Header(AppUtils.getString("viernes")))
                }
                friList.add(Wrapper.Row(Pair(dto, Day.Friday)))
                isNoDayShowed = false
            }
            if (dto.isOnSaturday) {
                if (satList.isEmpty()) {
                    satList.add(Wrapper.Header(AppUtils.getString("sabado")))
                }
                satList.add(Wrapper.Row(Pair(dto, Day.Saturday)))
                isNoDayShowed = false
            }
            if (dto.isOnSunday) {
                if (sunList.isEmpty()) {
                    sunList.add(Wrapper.Header(AppUtils.getString("domingo")))
                }
                sunList.add(Wrapper.Row(Pair(dto, Day.Sunday)))
                isNoDayShowed = false
            }

            // Reached only when none of the seven flags matched. Example: a dto with every flag
            // false produces a "no_day" header (the first time) and one NoDay row.
            if (isNoDayShowed) {
                if (noDayList.isEmpty()) {
                    noDayList.add(Wrapper.Header(AppUtils.getString("no_day")))
                }
                noDayList.add(Wrapper.Row(Pair(dto, Day.NoDay)))
            }
        }
        // Empty buckets add nothing, so days without exercises get no header.
        items.addAll(monList)
        items.addAll(tueList)
        items.addAll(wedList)
        items.addAll(thuList)
        items.addAll(friList)
        items.addAll(satList)
        items.addAll(sunList)
        items.addAll(noDayList)


        listView.setShowNoResultsCell(true)
        // The list view is reloaded after `items` is complete; it reads the new contents through
        // getData.
        listView.reloadContenidos()
    }
}
