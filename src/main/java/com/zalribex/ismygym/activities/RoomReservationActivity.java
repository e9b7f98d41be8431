/*
 * Shows the schedule of one room or one activity as a pager with one page per day. Days are
 * fetched from reserva/list with a "pagina" parameter, filtered by room id when a room is set and
 * by activity id otherwise. Each answer is appended to daysWithReservations and the whole pager is
 * rebuilt from it. Selecting the last loaded day asks for more until an empty answer marks the
 * end. Each day's activities are regrouped by room in prepareData before they reach
 * RoomsReservationAdapter, whose listeners open reservation info, try a reservation, open a
 * profile or enlarge an avatar. A reservationDoneOk notification makes the screen relaunch itself
 * with the same room or activity.
 */
package com.zalribex.ismygym.activities;

import android.content.Intent;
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
import com.zalribex.ismygym.adapter.RoomsReservationAdapter;
import com.zalribex.ismygym.custom.AvatarDialog;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.EmptyDto;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.dto.ScheduleDayDto;
import com.zalribex.ismygym.dto.UsuarioDto;
import com.zalribex.ismygym.partials.ReservationActivityView;
import com.zalribex.ismygym.partials.ReservationAvatarView;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.ismygym.utils.PreferenceUtils;
import com.zalribex.zs.custom.ZSViewPager;
import com.zalribex.zs.dto.ZSRemoteDto;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

import org.json.JSONObject;

public class RoomReservationActivity extends ParentReservationActivity implements ViewPager.OnPageChangeListener {

    private ZSViewPager reservationsViewPager;
    /**
     * All days loaded so far, in arrival order; a pager page's index equals its day's index here.
     */
    private List<ScheduleDayDto> daysWithReservations;
    /**
     * Set once a request returns no days; it stops further requests and hides the next-day arrow
     * on the final page.
     */
    private Boolean isLastPageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_room_reservations);
        reservationsViewPager = findViewById(R.id.viewPagerReservas);
        daysWithReservations = new ArrayList<>();
        // Registered so that onPageSelected can trigger loading of more days.
        reservationsViewPager.addOnPageChangeListener(this);

        setupExtras();

        // Removed only in onDestroy, so the relaunch also happens if a reservation completes while
        // another screen covers this one.
        ZSNotificationCenter.getInstance().addObserver("reservationDoneOk", this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (room != null) {
            // Saved under the same keys as the launching extras, so onRestoreInstanceState can
            // rebuild the room and activity the same way.
            outState.putString("extraRoomString", new Gson().toJson(room, RoomDto.class));
        }
        if (activity != null) {
            outState.putString("extraActivityString", new Gson().toJson(activity, ActivityDto.class));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        String roomString = savedInstanceState.getString("extraRoomString");
        String activityString = savedInstanceState.getString("extraActivityString");

        // A missing or empty string leaves the current value in place.
        if (!TextUtils.isEmpty(roomString)) room = new Gson().fromJson(roomString, RoomDto.class);
        if (!TextUtils.isEmpty(activityString)) activity = new Gson().fromJson(activityString, ActivityDto.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // daysWithReservations is recreated in onCreate, so a new instance always starts again
        // from page 0, while a resumed one with days loaded does not refetch.
        if (daysWithReservations == null || daysWithReservations.size() == 0) {
            requestDaysWithReservations(0);
        }
    }

    @Override
    protected void onDestroy() {

        ZSNotificationCenter.getInstance().removeObserver("reservationDoneOk", this);

        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        super.update(observable, data);
        // The relaunch builds a fresh instance with the same room or activity and finishes this
        // one, so the schedule is reloaded from page 0.
        if (((ZSNotification) data).getNotification().equals("reservationDoneOk")) {
            final Intent intent = new Intent(this, RoomReservationActivity.class);

            if (room != null) intent.putExtra("extraRoomString", new Gson().toJson(room, RoomDto.class));
            if (activity != null) intent.putExtra("extraActivityString", new Gson().toJson(activity, ActivityDto.class));

            openIntent(intent);
            finish();
        }
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("reservas");
    }

    private void requestDaysWithReservations(int page) {

        showLoading();

        String url;

        // A room wins when both are set. Example: room id 5 and page 2 give
        // "reserva/list?idSala=5&pagina=2".
        if (room != null) {
            url = String.format("reserva/list?idSala=%d&pagina=%d", room.getRoomId(), page);
        } else {
            url = String.format("reserva/list?idActividad=%d&pagina=%d", activity.getActivityId(), page);
        }

        new EmptyDto().get(url, ScheduleDayDto.class, new ZSRemoteDto.RemoteDtoResponseListener() {
            @Override
            public void remoteDtoServerFinish(List<Object> list, int code, String message, String rawResponse, JSONObject json) {
                hideLoading();

                if (list != null && list.size() > 0) {
                    // Existing pages are dropped first; setupViewPager then rebuilds every page
                    // from the full accumulated list.
                    if (reservationsViewPager != null) {
                        reservationsViewPager.getPages().clear();
                        reservationsViewPager.reload();
                    }

                    for (Object object : list) {
                        // Days accumulate across requests; items of any other type are skipped.
                        if (object instanceof ScheduleDayDto) {
                            ScheduleDayDto scheduleDay = (ScheduleDayDto) object;
                            daysWithReservations.add(scheduleDay);
                        }
                    }
                } else {
                    // A null or empty answer ends paging; the no-reservations dialog shows only
                    // when the pager reports its first page.
                    isLastPageLoaded = true;
                    if (reservationsViewPager.isFirstPage())
                        showFinishingErrorDialog(AppUtils.getString("no_reservas_sala"));
                }

                // Runs for empty answers too, so the last day's next arrow is hidden once the end
                // is known.
                setupViewPager();
            }

            @Override
            public void remoteDtoServerError(String url, int code, String message) {
                hideLoading();
                showFinishingErrorDialog(message);
            }
        });
    }

    private ReservationAvatarView.AvatarClickListener avatarClickListener = new ReservationAvatarView.AvatarClickListener() {
        @Override
        public void onAvatarClicked(UsuarioDto user, boolean isMyReservation) {
            // Tapping one's own reservation opens the profile screen with the user's data in the
            // extras; tapping someone else's only shows the enlarged avatar.
            if (isMyReservation) {
                //Ha reservado el usuario logueado, abrimos la pantalla de su perfil.
                Bundle bundle = new Bundle();
                bundle.putString("extraScreenTitle", AppUtils.getString("perfil"));
                bundle.putString("extraNickName", user.getNick());
                bundle.putString("extraAvatarUrl", user.getAvatarUrl());
                bundle.putBoolean("checkOwnProfile", false);
                bundle.putBoolean("invitedProfile", user.isGuest());
                bundle.putBoolean("publicProfile", user.isPublicProfile());
                bundle.putInt("profileDataId", user.getIdSocio());

                openIntent(SeeUserDataActivity.class, bundle);
            } else {
                //Ha reservado otro usuario, solo ampliamos el avatar.
                AvatarDialog avatarDialog = new AvatarDialog(RoomReservationActivity.this);

                avatarDialog.show();
                avatarDialog.setAvatarUrl(user.getAvatarUrl());
                avatarDialog.setUserName(user.getNick());
            }
        }
    };

    private ReservationActivityView.ReservationActivityClickListener clickListener = new ReservationActivityView.ReservationActivityClickListener() {
        @Override
        public void onReservationActivityClick(ScheduleActivityDto reservationActivity) {
            RoomDto roomActivity = reservationActivity.getRoom();

            // Out-of-limit slots only show a message; slots with extra info open
            // ReservationInfoActivity with its reservation button enabled; the rest go straight to
            // reserveRoomIfAvailable.
            if (reservationActivity.isDateOutOfLimits()) {
                showDialogMessage(AppUtils.getString("reserva_fuera_fecha_limite"));
            } else {
                if (reservationActivity.hasExtraInfo()) {
                    String scheduleActivityString = new Gson().toJson(reservationActivity, ScheduleActivityDto.class);
                    String roomString = new Gson().toJson(roomActivity, RoomDto.class);
                    // The title reads as day name, day and month, then start and end hours joined
                    // by " - ".
                    String screenTitle = String.format(
                            "%s %s %s - %s",
                            reservationActivity.getDayName(),
                            reservationActivity.getFormattedDayMonth(),
                            reservationActivity.getStartHour(),
                            reservationActivity.getEndHour()
                    );
                    Bundle bundle = new Bundle();
                    bundle.putString("extraScreenTitle", screenTitle);
                    bundle.putString("extraScheduleActivityString", scheduleActivityString);
                    bundle.putString("extraRoomString", roomString);
                    bundle.putBoolean("enableReservationButton", true);

                    openIntent(ReservationInfoActivity.class, bundle);
                } else {
                    reserveRoomIfAvailable(reservationActivity, roomActivity);
                }
            }
        }
    };

    private boolean shouldRequestNextPage(int page) {
        // Example: with 7 days loaded and the end not reached, selecting index 6 is true and
        // onPageSelected sends 7 as the page number.
        return page == daysWithReservations.size() - 1 && !isLastPageLoaded;
    }

    private void setupViewPager() {
        // Every call rebuilds all pages, so the cost grows with the number of loaded days.
        reservationsViewPager.clear();

        if (daysWithReservations != null && daysWithReservations.size() > 0) {

            for (int dayIterator = 0; dayIterator < daysWithReservations.size(); dayIterator++) {

                ScheduleDayDto day = daysWithReservations.get(dayIterator);

                View reservationView = LayoutInflater.from(this).inflate(R.layout.view_day_with_schedule, reservationsViewPager, false);

                TextView textView = reservationView.findViewById(R.id.textNombreDia);
                textView.setText(day.getDayName() + " " + day.getMonthDay());

                reservationsViewPager.addPage(reservationView);

                ImageView btnDiaAnterior = reservationView.findViewById(R.id.btnDiaAnterior);
                btnDiaAnterior.setOnClickListener(v -> reservationsViewPager.prevPage());
                // The previous-day arrow is hidden only on the first day.
                btnDiaAnterior.setVisibility(dayIterator == 0 ? View.GONE : View.VISIBLE);

                ImageView btnDiaSiguiente = reservationView.findViewById(R.id.btnDiaSiguiente);
                // The next-day arrow stays visible on the last loaded day until the end is known,
                // so the user can swipe forward and trigger the next request.
                if (dayIterator == daysWithReservations.size() - 1 && isLastPageLoaded) {
                    btnDiaSiguiente.setVisibility(View.GONE);
                } else {
                    btnDiaSiguiente.setVisibility(View.VISIBLE);
                    btnDiaSiguiente.setOnClickListener(v -> reservationsViewPager.nextPage());
                }

                List<ScheduleActivityDto> activities = day.getActivities();
                // A day without activities still gets a page, but its RecyclerView gets no
                // adapter.
                if (activities != null && activities.size() > 0) {
                    RecyclerView scheduleRecyclerView = reservationView.findViewById(R.id.scheduleRecyclerView);
                    scheduleRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    scheduleRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    scheduleRecyclerView.setAdapter(new RoomsReservationAdapter(this, prepareData(activities), clickListener, avatarClickListener));
                }
            }
        }
        reservationsViewPager.reload();
    }

    @Override
    public void onPageSelected(int position) {
        if (shouldRequestNextPage(position)) {
            requestDaysWithReservations(position + 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // agrupa las actividades por sala con una cabecera por sala y un hueco entre actividades no consecutivas
    private List<ScheduleActivityDto> prepareData(List<ScheduleActivityDto> listDto) {
        // Header rows are ScheduleActivityDto objects with a null activity and the room set; gap
        // rows are empty ScheduleActivityDto objects. Example: A1 ending 10:00, A2 starting 10:30
        // and B1 give [header A, A1, gap, A2, header B, B1]. An empty input yields at most the
        // trailing null row.
        List<ScheduleActivityDto> listFormatted = new ArrayList<>();

        // A single activity needs no sorting or gap check, only its room header.
        if (listDto.size() == 1) {
            ScheduleActivityDto titleRoom = listDto.get(0);

            ScheduleActivityDto separator = new ScheduleActivityDto();
            separator.setActivity(null);
            separator.setRoom(titleRoom.getRoom());
            listFormatted.add(separator);
            listFormatted.add(titleRoom);
        } else if (listDto.size() > 1) {
            // Sorts the day's list in place by room name with a case-sensitive comparison; the
            // sort is stable, so each room keeps the server's order.
            Collections.sort(listDto, (lhs, rhs) -> lhs.getRoom().getRoomName().compareTo(rhs.getRoom().getRoomName()));

            for (int x = 0; x < listDto.size() - 1; ++x) {
                ScheduleActivityDto actualObject = listDto.get(x);
                ScheduleActivityDto nextObject = listDto.get((x + 1));

                RoomDto actualRoom = actualObject.getRoom();
                RoomDto nextRoom = nextObject.getRoom();

                // The first pair also emits the opening header and the first activity, since the
                // loop otherwise adds only the second item of each pair.
                if (x == 0) {
                    ScheduleActivityDto separator = new ScheduleActivityDto();
                    separator.setActivity(null);
                    separator.setRoom(actualRoom);

                    listFormatted.add(separator);
                    listFormatted.add(actualObject);
                }

                // Room names are compared ignoring case here, while the sort above uses case.
                if (!actualRoom.getRoomName().equalsIgnoreCase(nextRoom.getRoomName())) {
                    ScheduleActivityDto separator = new ScheduleActivityDto();
                    separator.setActivity(null);
                    separator.setRoom(nextRoom);

                    listFormatted.add(separator);
                    listFormatted.add(nextObject);
                } else {
                    // Hours are read as "HH:mm", so each string needs at least five characters; a
                    // gap is added unless the end and start minutes match exactly, as in 10:00
                    // followed by 10:00.
                    String endHourHour = actualObject.getEndHour().substring(0, 2);
                    String startHourHour = nextObject.getStartHour().substring(0, 2);

                    String endHourMin = actualObject.getEndHour().substring(3, 5);
                    String startHourMin = nextObject.getStartHour().substring(3, 5);

                    if (!(endHourHour.equals(startHourHour) && endHourMin.equalsIgnoreCase(startHourMin))) {
                        listFormatted.add(new ScheduleActivityDto());
                    }
                    listFormatted.add(nextObject);
                }
            }
        }

        CenterDto selectedCenterDto = PreferenceUtils.getSelectedCenter();

        if (selectedCenterDto != null && !TextUtils.isEmpty(selectedCenterDto.getReservationsInfo())) {
            // A trailing null row is added only when the selected center has reservations info
            // text; it always comes last in the adapter's data.
            listFormatted.add(null);
        }

        return listFormatted;
    }
}
