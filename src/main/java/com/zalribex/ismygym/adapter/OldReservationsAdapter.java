/*
 * Shows past reservations grouped by room in one RecyclerView whose items list mixes String
 * entries, drawn as room headers, with ReservationDto entries. getItemViewType picks the header
 * type for any String and the reservation type for anything else, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder splits each start and end time into hour and minute text.
 * The caller builds the mixed list; an entry of another type fails the ReservationDto cast when
 * bound.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ReservationDto;
import com.zalribex.ismygym.partials.RoomHeaderViewHolder;

import java.util.List;

public class OldReservationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * List order is display order: ["Room A", r1, r2, "Room B", r3] gives a header, two
     * reservation rows, a header and one reservation row.
     */
    private final List<Object> items;
    /**
     * Any view type other than TYPE_HEADER gets a reservation row in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_RESERVATION = 1;

    public OldReservationsAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            View v1 = LayoutInflater.from(context).inflate(R.layout.view_room_header, parent, false);
            holder = new RoomHeaderViewHolder(v1);
        } else {
            View v2 = LayoutInflater.from(context).inflate(R.layout.view_holder_old_reservation, parent, false);
            holder = new OldReservationVH(v2);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type; this matches because each type
        // creates exactly one holder class.
        if (holder instanceof RoomHeaderViewHolder) {
            String  roomName = (String) items.get(position);
            ((RoomHeaderViewHolder)holder).textRoomName.setText(roomName);
        } else {
            OldReservationVH vh = (OldReservationVH) holder;
            ReservationDto reservation = (ReservationDto) items.get(position);

            // Expects times shaped "HH:MM...": for "09:30:00" characters 0–1 give "09" and 3–4
            // give "30". A shorter string throws StringIndexOutOfBoundsException and a null time
            // throws NullPointerException.
            String startHour= reservation.getStartHour().substring(0,2);
            String endHour= reservation.getEndHour().substring(0,2);
            String startMinutes= reservation.getStartHour().substring(3,5);
            String endMinutes= reservation.getEndHour().substring(3,5);

            vh.textStartHour.setText(startHour);
            vh.textEndHour.setText(endHour);
            vh.textStartMinutes.setText(startMinutes);
            vh.textEndMinutes.setText(endMinutes);
            // The room's full name, upper-cased, goes into the label_date view; with no room the
            // text is set to null, which a TextView shows as empty.
            vh.textDate.setText(reservation.getRoom() != null ? reservation.getRoom().getFullRoomName().toUpperCase(): null);
            if (reservation.getReservedActivity() != null) {
                vh.textActivity.setText(reservation.getReservedActivity().getTitle().toUpperCase());
            } else {
                // Clearing is needed because a recycled holder would otherwise keep the previous
                // reservation's activity title.
                vh.textActivity.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_HEADER : TYPE_RESERVATION;
    }
}
