/*
 * Lists reservations in a RecyclerView in date order, with a header row showing the date before
 * each run of reservations that share a formatted date. setReservations sorts the input and builds
 * one mixed list of String headers and ReservationDto items. View type, holder class and binding
 * are each chosen by checking which of the two an entry is. Reservation rows report clicks through
 * the listener passed to the constructor.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ReservationDto;
import com.zalribex.ismygym.partials.MyReservationView;
import com.zalribex.ismygym.partials.RoomHeaderViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyReservationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; any entry that is not a ReservationDto is treated as a header.
     */
    private final int TYPE_HEADER = 100;
    private final int TYPE_RESERVATION = 200;
    private final Context context;
    /**
     * Holds String date headers and ReservationDto rows side by side, hence the Object element
     * type and the casts when binding.
     */
    private final ArrayList<Object> reservations;
    private final MyReservationView.ReservationClickListener clickListener;

    //---------------------------------------------------------------------------------------------
    public MyReservationsAdapter(Context context, List<ReservationDto> reservations,
                                 MyReservationView.ReservationClickListener clickListener) {

        this.reservations = new ArrayList<>();
        this.context = context;
        this.clickListener = clickListener;

        setReservations(reservations);
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_HEADER){
            final View view = LayoutInflater.from(context).inflate(R.layout.view_room_header, parent, false);
            return new RoomHeaderViewHolder(view);
        } else {
            final View view = LayoutInflater.from(context).inflate(R.layout.view_my_reservation, parent, false);
            return new MyReservationView(view, clickListener);
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The holder class tells which cast applies, relying on getItemViewType having given this
        // position the matching type.
        if (holder instanceof MyReservationView) {
            final ReservationDto reservation = (ReservationDto) reservations.get(position);
            final MyReservationView viewHolder = (MyReservationView) holder;
            viewHolder.bind(reservation);

        } else if (holder instanceof RoomHeaderViewHolder) {
            final String date = (String) reservations.get(position);
            final RoomHeaderViewHolder viewHolder = (RoomHeaderViewHolder) holder;
            viewHolder.bind(date);
        }
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemCount() {
        return reservations.size();
    }

    //---------------------------------------------------------------------------------------------
    @Override
    public int getItemViewType(int position) {

        if (reservations.get(position) instanceof ReservationDto) {
            return TYPE_RESERVATION;
        } else {
            return TYPE_HEADER;
        }
    }

    //---------------------------------------------------------------------------------------------
    //---------------------------------------------------------------------------------------------

    public void setReservations(List<ReservationDto> reservations) {
        // Cleared first, so repeated calls replace the list rather than extend it.
        this.reservations.clear();

        //Sort data by date
        Collections.sort(reservations, (reservation1, reservation2) -> {
            return reservation1.getReservationDate().compareTo(reservation2.getReservationDate());
        });

        for (int count = 0; count < reservations.size(); count++) {
            final ReservationDto reservation = reservations.get(count);
            String date = reservation.getFormattedDate();

            // Compared with the previous reservation in the sorted input: formatted dates D1, D1,
            // D2 produce the entries D1, first, second, D2, third.
            String lastDate = count > 0 ? reservations.get(count - 1).getFormattedDate() : null;

            //If date differs from the previous one, add a header
            if (!date.equals(lastDate)) {
                this.reservations.add(date);
            }

            this.reservations.add(reservation);
        }
    }
}
