/*
 * Binds one of the user's reservations into a RecyclerView row. The row shows the activity title,
 * the room name, start and end times split into hour and minute parts, a delete button and an
 * access icon. bind uses the activity and room to decide which controls are visible and whether
 * the whole row is clickable. onClick routes taps on the delete button or the clickable row to a
 * ReservationClickListener, together with the bound reservation.
 */
package com.zalribex.ismygym.partials;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ActivityDto;
import com.zalribex.ismygym.dto.ReservationDto;
import com.zalribex.ismygym.utils.Constants;

public class MyReservationView extends RecyclerView.ViewHolder implements View.OnClickListener {

    private LinearLayout rootView;
    private TextView textActivityName;
    private TextView textReservationDate;
    private LinearLayout layoutDifferentHour;
    private TextView textStartHour;
    private TextView textEndHour;
    private TextView textStartMinutes;
    private TextView textEndMinutes;
    private ImageView deleteButton;
    private ImageView confirmIcon;

    private ReservationDto reservation;
    private ReservationClickListener clickListener;

    public MyReservationView(View v, ReservationClickListener clickListener) {
        super(v);

        this.clickListener = clickListener;

        rootView = v.findViewById(R.id.rootView);
        textActivityName = v.findViewById(R.id.textNombreActividad);
        textReservationDate = v.findViewById(R.id.textFechaReserva);
        layoutDifferentHour = v.findViewById(R.id.layoutDistintaHora);
        textStartHour = v.findViewById(R.id.textHoraComienzo);
        textEndHour = v.findViewById(R.id.textHoraFin);
        textStartMinutes = v.findViewById(R.id.textMinutosComienzo);
        textEndMinutes = v.findViewById(R.id.textMinutosFin);
        deleteButton = v.findViewById(R.id.btnEliminarReserva);

        // The delete button's listener is attached once here; bind only toggles its visibility.
        deleteButton.setOnClickListener(this);

        confirmIcon = v.findViewById(R.id.btnAccederSala);
    }

    public interface ReservationClickListener {
        void onViewClick(ReservationDto reservation);
        void onDeleteClick(ReservationDto reservation);
    }

    public void bind(ReservationDto reservationDto) {
        reservation = reservationDto;

        ActivityDto activity = reservation.getReservedActivity();
        if (activity != null) {
            textActivityName.setText(activity.getTitle());

            if (activity.isReservationsCancelable()) {
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            Log.e(Constants.TAG_DEBUG, "ActivityDto inside reservation was null");
        }

        // Room names are upper-cased; with no room the text is set to null, which clears it.
        String roomName = reservation.getRoom() != null ? reservation.getRoom().getFullRoomName().toUpperCase() : null;
        textReservationDate.setText(roomName);

        // Both hour strings must be at least five characters in HH:MM form: for 09:30, characters
        // 0-2 give 09 and characters 3-5 give 30.
        String startHour = reservation.getStartHour().substring(0, 2);
        String endHour = reservation.getEndHour().substring(0, 2);
        String startMinutes = reservation.getStartHour().substring(3, 5);
        String endMinutes = reservation.getEndHour().substring(3, 5);

        // Made visible on every bind, so a recycled row always shows the time block.
        layoutDifferentHour.setVisibility(View.VISIBLE);
        textStartHour.setText(startHour);
        textEndHour.setText(endHour);
        textStartMinutes.setText(startMinutes);
        textEndMinutes.setText(endMinutes);

        // Only an online room makes the row tappable; otherwise the listener is removed so a
        // recycled row stops reacting.
        if (reservation.getRoom() != null && reservation.getRoom().getOnline()) {
            confirmIcon.setVisibility(View.VISIBLE);
            rootView.setOnClickListener(this);
        } else {
            confirmIcon.setVisibility(View.GONE);
            rootView.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Read into a local once, so both branches use the same listener.
        ReservationClickListener listener = clickListener;

        if (listener != null) {
            // Row taps and delete taps are told apart by comparing the clicked view.
            if (v == rootView) {
                listener.onViewClick(reservation);
            } else if (v == deleteButton) {
                listener.onDeleteClick(reservation);
            }
        }
    }
}
