/*
 * Shows the class schedule of one room or one activity as a swipeable pager with one page per day.
 * onCreate reads the room or activity from intent extras. onResume asks for page 0 while no days
 * are held, and each response appends its days to daysWithSchedules. setupViewPager then rebuilds
 * every page from that list, and prepareData arranges each page's rows. showLoading and
 * hideLoading count open requests so the spinner stays until the last one ends, and the
 * no-internet observer is registered only between onResume and onPause.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.adapter.RoomScheduleAdapter;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.ScheduleDayDto;
import com.zalribex.ismygym.partials.ScheduleActivityView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.custom.ZSViewPager;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class RoomScheduleActivity extends MenuNotificationsParentActivity implements ViewPager.OnPageChangeListener{

    /**
     * Parsed from the "extraRoomString" extra; when non-null it takes precedence over activity in
     * choosing the request query.
     */
    private RoomDto room;
    /**
     * Parsed from the "extraActivityString" extra; used to build the query only when room is null.
     */
    private ActivityDto activity;
    private ZSViewPager scheduleViewPager;

    /**
     * Days in the order they were received, accumulated across responses and never cleared, so the
     * pager always shows every day fetched so far.
     */
    private List<ScheduleDayDto> daysWithSchedules;
    /**
     * Set once a response brings no days; after that the last day's page hides its right arrow.
     */
    private Boolean isLastPageLoaded = false;
    
    /**
     * Number of showLoading calls not yet matched by hideLoading; both methods are synchronized so
     * concurrent callbacks keep the count consistent.
     */
    private int requestsLoading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_schedule);

        scheduleViewPager = (ZSViewPager) findViewById(R.id.viewPagerHorarios);
        scheduleViewPager.addOnPageChangeListener(this);

        daysWithSchedules = new ArrayList<ScheduleDayDto>();
        setupExtras();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this);

        // Fetches only when nothing is loaded yet, so coming back to the screen keeps the days
        // already shown instead of requesting them again.
        if (daysWithSchedules == null || daysWithSchedules.size() == 0) {
            requestDaysWithSchedules(0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this);
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // The notification payload is cast to ZSNotification and matched by name before the
        // no-internet screen opens.
        if ("notificationNoInternetConnection".equals(((ZSNotification)data).getNotification())) {
            openNoInternetConnection();
        }
    }

    /**
     * Effects
     */
    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("horarios");
    }

    /**
     * OnPageChangeListener
     */
    @Override
    public void onPageSelected(int position) {
        // shouldRequestNextPage returns false for every position, so selecting a page never starts
        // a request here.
        if (shouldRequestNextPage(position)) {
            requestDaysWithSchedules(position + 1);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { }
    @Override
    public void onPageScrollStateChanged(int arg0) { }

    @Override
    public synchronized void hideLoading(){
        // Example: two requests call showLoading, so the count is 2; the first hideLoading leaves
        // 1 and the spinner stays, and the second reaches 0 and hides it.
        requestsLoading--;
        if (requestsLoading <= 0) {
            super.hideLoading();
        }
    }

    @Override
    public synchronized void showLoading(){
        requestsLoading++;
        super.showLoading();
    }

    /**
     * Logic
     */
    private void setupExtras(){
        // Both extras are Gson JSON strings, as RoomsListActivity writes them; an empty or missing
        // extra leaves its field null.
        String extraRoomString = getIntent().getStringExtra("extraRoomString");
        String extraActivityString = getIntent().getStringExtra("extraActivityString");
        if (!TextUtils.isEmpty(extraRoomString)) {
            room = new Gson().fromJson(extraRoomString, RoomDto.class);
        }
        if (!TextUtils.isEmpty(extraActivityString)) {
            activity = new Gson().fromJson(extraActivityString, ActivityDto.class);
        }
    }

    private void requestDaysWithSchedules(int page){
        showLoading();
        String servicePath;
        if (room != null) {
            // Example: room id 12 and page 0 give "horario/list?idSala=12&pagina=0".
            servicePath = String.format("horario/list?idSala=%d&pagina=%d", room.getRoomId(), page);
        } else{
            servicePath = String.format("horario/list?idActividad=%d&pagina=%d", activity.getActivityId(), page);
        }

        new ScheduleDayDto().get(servicePath, ScheduleDayDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> dataList, int resultCode, String errorCode, String error, JSONObject responseJSONObject) {
                // Decrements the loading count before inspecting the result, so the spinner is
                // released for both empty and non-empty answers.
                hideLoading();

                if (dataList != null && dataList.size() > 0) {
                    for (Object currentData : dataList) {
                        // Items that are not ScheduleDayDto are skipped rather than cast.
                        if (currentData instanceof ScheduleDayDto) {
                            ScheduleDayDto currentDay = (ScheduleDayDto)currentData;
                            daysWithSchedules.add(currentDay);
                        }
                    }

                } else{
                    // An empty answer means no further days exist; the error dialog appears only
                    // if the pager reports being on its first page.
                    isLastPageLoaded = true;
                    if (scheduleViewPager.isFirstPage()) {
                        showFinishingErrorDialog(AppUtils.getString("no_horarios_sala"));
                    }
                }
                // Rebuilds the pager even after an empty answer, so the last page picks up the new
                // isLastPageLoaded and hides its right arrow.
                setupViewPager();
            }
            @Override
            public void remoteDtoServerError(String errorCode, int resultCode, String error) {
                hideLoading();
                showFinishingErrorDialog(error);
            }
        });
    }

    private void setupViewPager(){
        // Every page is removed and recreated from the whole list on each call, not only the pages
        // for newly added days.
        scheduleViewPager.clear();

        if (daysWithSchedules != null && daysWithSchedules.size() > 0) {
            for (int index = 0; index < daysWithSchedules.size(); index++) {
                final int currentPosition = index;
                ScheduleDayDto currentDay = daysWithSchedules.get(currentPosition);
                LayoutInflater inflater = LayoutInflater.from(RoomScheduleActivity.this);
                View pageView = inflater.inflate(R.layout.view_day_with_schedule, scheduleViewPager, false);
                TextView textNumeroDia = (TextView) pageView.findViewById(R.id.textNombreDia);

                textNumeroDia.setText(currentDay.getDayName());
                scheduleViewPager.addPage(pageView);

                ImageView leftArrow = (ImageView) pageView.findViewById(R.id.btnDiaAnterior);
                leftArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        scheduleViewPager.prevPage();
                    }
                });

                // The first day has no previous page, so its left arrow is removed from the
                // layout.
                leftArrow.setVisibility(currentPosition != 0 ? View.VISIBLE : View.GONE);

                ImageView rightArrow = (ImageView) pageView.findViewById(R.id.btnDiaSiguiente);

                // The right arrow is hidden only on the final day once no more days can arrive; on
                // every other page it calls nextPage.
                if (currentPosition == daysWithSchedules.size()-1 && isLastPageLoaded) {
                    rightArrow.setVisibility(View.GONE);
                } else{
                    rightArrow.setVisibility(View.VISIBLE);
                    rightArrow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            scheduleViewPager.nextPage();
                        }
                    });
                }

                List<ScheduleActivityDto> schedules = currentDay.getActivities();
                // A day without activities gets no adapter, so its recycler view stays empty.
                if (schedules != null && schedules.size() > 0){
                    RecyclerView scheduleRecyclerView = (RecyclerView)pageView.findViewById(R.id.scheduleRecyclerView);
                    scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    scheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    RoomScheduleAdapter roomScheduleAdapter = new RoomScheduleAdapter(this, prepareData(schedules), schedulesListener);
                    scheduleRecyclerView.setAdapter(roomScheduleAdapter);
                }

            }
        }

        // Called after all pages are added so the pager refreshes once with the complete set.
        scheduleViewPager.reload();
    }

    /**
     * Builds the adapter rows: a header (no activity) before each room's activities,
     * an empty row between activities that aren't back to back, and a trailing null row
     * when the selected center has schedules info.
     */
    private List<ScheduleActivityDto> prepareData(List<ScheduleActivityDto> schedules){
        List<ScheduleActivityDto> finalList = new ArrayList<ScheduleActivityDto>();

        // A single schedule needs no sorting or gap check, only its room header followed by the
        // row itself.
        if (schedules.size() == 1) {
            ScheduleActivityDto schedule = schedules.get(0);

            ScheduleActivityDto header = new ScheduleActivityDto();
            header.setActivity(null);
            header.setRoom(schedule.getRoom());

            finalList.add(header);
            finalList.add(schedule);
        } else if (schedules.size() > 1) {
            // Sorts the day's own list in place by room name; Collections.sort is stable, so
            // activities within a room keep the server's order, which the gap check below relies
            // on.
            Collections.sort(schedules, new Comparator<ScheduleActivityDto>() {
                @Override
                public int compare(final ScheduleActivityDto doc1, final ScheduleActivityDto doc2) {
                    return doc1.getRoom().getRoomName().compareTo(doc2.getRoom().getRoomName());
                }
            });

            // Walks adjacent pairs; iteration 0 also emits the first header and a1, and every
            // iteration emits a2, so each schedule appears exactly once.
            for (int index = 0; index < schedules.size() - 1; index++) {
                ScheduleActivityDto a1 = schedules.get(index);
                ScheduleActivityDto a2 = schedules.get(index + 1);
                RoomDto r1 = a1.getRoom();
                RoomDto r2 = a2.getRoom();

                if (index == 0) {
                    ScheduleActivityDto header = new ScheduleActivityDto();
                    header.setActivity(null);
                    header.setRoom(r1);

                    finalList.add(header);
                    finalList.add(a1);
                }

                // A new room name (compared ignoring case) starts a new group with its own header
                // row.
                if (!r1.getRoomName().equalsIgnoreCase(r2.getRoomName())) {
                    ScheduleActivityDto header = new ScheduleActivityDto();
                    header.setActivity(null);
                    header.setRoom(r2);

                    finalList.add(header);
                    finalList.add(a2);

                } else {
                    // Hours must be at least five characters, with hours at positions 0-1 and
                    // minutes at 3-4. Example: a1 ends "10:00" and a2 starts "10:30"; the minutes
                    // differ, so an empty row goes before a2, while "10:00" followed by "10:00"
                    // gets none.
                    String horaFin1 = a1.getEndHour().substring(0, 2);
                    String horaInicio2 = a2.getStartHour().substring(0, 2);
                    String minFin1 = a1.getEndHour().substring(3, 5);
                    String minInicio2 = a2.getStartHour().substring(3, 5);

                    if (!horaFin1.equals(horaInicio2) || !minFin1.equals(minInicio2)) {
                        finalList.add(new ScheduleActivityDto());
                    }
                    finalList.add(a2);
                }
            }
        }

        CenterDto center = PreferenceUtils.getSelectedCenter();
        if (center != null && !TextUtils.isEmpty(center.getSchedulesInfo())) {
            // The trailing null row is added after all schedules, so the adapter has to accept a
            // null element at the end.
            finalList.add(null);
        }

        return finalList;
    }

    private boolean shouldRequestNextPage(int position){
        // Returns false for any position, which keeps paging limited to the initial request.
        return false;
    }

    /**
     * Shared by every page's adapter; a tap opens reservation info when the schedule has extra
     * info, and otherwise the activity's detail screen.
     */
    private ScheduleActivityView.ScheduleActivityClickListener schedulesListener = new ScheduleActivityView.ScheduleActivityClickListener() {
        @Override
        public void onScheduleActivityClick(ScheduleActivityDto scheduleActivity) {
            RoomDto currentRoom = scheduleActivity.getRoom();
            if (scheduleActivity.hasExtraInfo()) {
                Bundle bundle = new Bundle();
                // Uses the activity's title as the next screen's title, so this branch needs a
                // non-null activity.
                bundle.putString("extraScreenTitle", scheduleActivity.getActivity().getTitle());
                bundle.putString("extraScheduleActivityString", new Gson().toJson(scheduleActivity, ScheduleActivityDto.class));
                bundle.putString("extraRoomString", new Gson().toJson(currentRoom, RoomDto.class));
                // The reservation screen is opened with its reservation button disabled.
                bundle.putBoolean("enableReservationButton", false);
                openIntent(ReservationInfoActivity.class, bundle);

            } else {
                String extraActivityString = new Gson().toJson(scheduleActivity.getActivity(), ActivityDto.class);
                Bundle bundle = new Bundle();
                bundle.putString("extraActivityString", extraActivityString);
                openIntent(ActivityDetailActivity.class, bundle);
            }
        }
    };

}
