/*
 * Shows one event, passed as a JSON string in the extraEventString extra, and drives its
 * reservation button. onCreate registers for the reservationDoneOk notification and then fills the
 * view from the parsed EventDto; when a reservation completes, update() closes the screen. The
 * event's scheduled activity, if present, fills the hours label and sets the button state. A tap
 * opens ReservationInfoActivity with the activity and room as JSON, or calls the parent's
 * reserveRoomIfAvailable. An empty extra or a null parse result closes the screen with an error
 * toast.
 */
package com.zalribex.ismygym.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.EventDto;
import com.zalribex.ismygym.dto.RoomDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.utils.AppUtils;
import com.zalribex.zs.utils.notifications.ZSNotification;
import com.zalribex.zs.utils.notifications.ZSNotificationCenter;

import java.util.Observable;

/**
 * Actividad que muestra Información de un evento en detalle
 */

public class EventDetailActivity extends ParentReservationActivity {

    ////////////////////////////////////////////////////////////////////////////////
    // Variables declaration
    ////////////////////////////////////////////////////////////////////////////////
    private EventDto event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);

        // Registered before setupEvent, using the same key that update() compares against.
        ZSNotificationCenter.getInstance().addObserver("reservationDoneOk", this);

        setupEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getActionBarTitle() {
        return AppUtils.getString("eventos");
    }

    @Override
    public void update(Observable observable, Object o) {
        // super.update runs for every notification. The cast assumes each object delivered here is
        // a ZSNotification.
        super.update(observable, o);
        if ("reservationDoneOk".equals(((ZSNotification) o).getNotification())) {
            finish();
        }
    }

    /////////////////////////////////////////////////////////////////////
    // Metodos de configuracion
    /////////////////////////////////////////////////////////////////////

    private void setupEvent() {
        String jsonString = getIntent().getStringExtra("extraEventString");

        if (!TextUtils.isEmpty(jsonString)) {
            // Gson returns null for input such as the literal null, so the result is checked again
            // below.
            event = new Gson().fromJson(jsonString, EventDto.class);
            if (event != null) {
                aq.id(R.id.textNombreEvento).text(event.getTitle());
                aq.id(R.id.textDescripcionEvento).text(event.getDescription()).getTextView().setLinkTextColor(AppUtils.getSecondaryColor());

                aq.id(R.id.textDiaEvento).text(event.getFormattedDay());
                aq.id(R.id.textMesEvento).text(event.getFormattedMonth());

                if (!TextUtils.isEmpty(event.getEventUrl())) {
                    // The link button is made visible only when the event has a URL; otherwise it
                    // keeps the visibility set in the layout.
                    aq.id(R.id.btn_open_link).text(AppUtils.getString("visitar_enlace")).visible().clicked(v -> openEventLink(event.getEventUrl()));
                }

                // With no scheduled activity there is nothing to reserve, so the else branch hides
                // both the hours label and the button.
                ScheduleActivityDto activity = event.getScheduleActivity();
                if (activity != null) {
                    aq.id(R.id.labelHorarioEvento).text(String.format(AppUtils.getString("horario_evento"), activity.getStartHour(), activity.getEndHour()));

                    setUpButton(activity);
                } else { // Si no tiene horario activo ocultamos label de horario y boton
                    aq.id(R.id.labelHorarioEvento).gone();
                    aq.id(R.id.btnContinuarReservaEvento).gone();
                }

            } else {
                finish();
                // finish() only schedules the close, so the toast is still shown.
                showToast(AppUtils.getString("error_descripcion"));
            }
        } else {
            finish();
            showToast(AppUtils.getString("error_descripcion"));
        }
    }

    private void openEventLink(String url) {
        openExternalLink(url);
    }

    /**
     * The button state comes from three checks in this order: date limits, then availability, then
     * wait list. Within the limits, an unavailable activity with a wait list gets the yellow
     * wait-list label and stays enabled. Without a wait list it is red and disabled. An available
     * activity keeps its background and shows the reserve label.
     */
    private void setUpButton(final ScheduleActivityDto activityDto) {
        Button button = aq.id(R.id.btnContinuarReservaEvento).getButton();
        if (!activityDto.isDateOutOfLimits()) {
            if (!activityDto.isAvailable()) {
                if (!activityDto.isWaitListAvailable()) {
                    button.setText(AppUtils.getString("reserva_no_disponible_boton"));
                    button.setEnabled(false);
                    button.setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.red_not_available), getResources().getDimension(R.dimen.dimen5)));
                } else {
                    button.setText(AppUtils.getString("apuntarse_lista_espera_boton"));
                    button.setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.yellow_wait_list), getResources().getDimension(R.dimen.dimen5)));
                }
            } else {
                aq.id(R.id.btnContinuarReservaEvento).text(AppUtils.getString("reservar"));
            }
        } else {
            //Fuera de fecha
            button.setBackground(AppUtils.generateRoundedBoxWithColor(getResources().getColor(R.color.red_not_available), getResources().getDimension(R.dimen.dimen5)));

            aq.id(R.id.btnContinuarReservaEvento).text(AppUtils.getString("reserva_no_disponible_boton"));
            button.setEnabled(false);
        }

        // Applied in every branch: horizontal padding from dimen15 and no vertical padding.
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen15);
        button.setPadding(padding, 0, padding, 0);
        // The listener is attached in every case and repeats the date check, showing the
        // out-of-limits message instead of reserving.
        aq.id(R.id.btnContinuarReservaEvento).clicked(v -> {
            if (!activityDto.isDateOutOfLimits()) {

                if (activityDto.hasExtraInfo()) {
                    Bundle bundle = new Bundle();
                    // The title joins the day name, day-month and start hour with spaces, then
                    // adds a dash and the end hour.
                    bundle.putString("extraScreenTitle", String.format("%s %s %s - %s", activityDto.getDayName(), activityDto.getFormattedDayMonth(), activityDto.getStartHour(), activityDto.getEndHour()));
                    // The activity and its room are sent as JSON strings, and
                    // enableReservationButton is set to true for the next screen.
                    bundle.putString("extraScheduleActivityString", new Gson().toJson(activityDto, ScheduleActivityDto.class));
                    bundle.putString("extraRoomString", new Gson().toJson(activityDto.getRoom(), RoomDto.class));
                    bundle.putBoolean("enableReservationButton", true);

                    openIntent(ReservationInfoActivity.class, bundle);
                } else {
                    // With no extra info to show, the reservation goes straight through the
                    // parent's reserveRoomIfAvailable with null as the second argument.
                    reserveRoomIfAvailable(activityDto, null);
                }
            } else {
                showDialogMessage(AppUtils.getString("reserva_fuera_fecha_limite"));
            }
        });
    }


}
