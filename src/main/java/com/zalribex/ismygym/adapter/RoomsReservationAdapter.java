/*
 * Builds the booking list from the same flat list of ScheduleActivityDto entries: an entry with an
 * activity becomes a ReservationActivityView, which gets both an activity click listener and an
 * avatar click listener, one with only a room becomes a room-name header, one with neither a
 * separator, and a null at the last index a row with the selected center's reservations info.
 * getItemViewType chooses the type from the entry, onCreateViewHolder inflates the layout for it,
 * and onBindViewHolder dispatches on the holder class. The center comes from PreferenceUtils on
 * each call, so the info row follows whatever center is stored when it is typed and bound.
 */
package com.zalribex.ismygym.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.partials.ReservationActivityView;
import com.zalribex.ismygym.partials.ReservationAvatarView;
import com.zalribex.ismygym.partials.RoomNameView;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.util.List;

public class RoomsReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ScheduleActivityDto> scheduleActivities;
    private final int TYPE_SEPARATOR = 100;
    private final int TYPE_ACTIVITY = 200;
    private final int TYPE_ROOM = 300;
    private final int TYPE_EXTRA_INFO = 400;
    /**
     * Both listeners are fixed at construction and handed to each ReservationActivityView in
     * onCreateViewHolder.
     */
    private ReservationActivityView.ReservationActivityClickListener clickListener;
    private ReservationAvatarView.AvatarClickListener avatarClickListener;


    public RoomsReservationAdapter(Context context, List<ScheduleActivityDto> scheduleActivities, ReservationActivityView.ReservationActivityClickListener clickListener, ReservationAvatarView.AvatarClickListener avatarClickListener) {
        this.context = context;
        this.scheduleActivities = scheduleActivities;
        this.clickListener = clickListener;
        this.avatarClickListener = avatarClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code not matched here, including the -1 from getItemViewType, falls through to the
        // reservation-activity layout.
        if (viewType == TYPE_SEPARATOR) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_separator, parent, false);
            return new SeparatorViewHolder(view);
        } else if (viewType == TYPE_ROOM) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_room_name, parent, false);
            return new RoomNameView(view);
        } else if (viewType == TYPE_EXTRA_INFO) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_extra_info, parent, false);
            return new ExtraInfoViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_reservation_activity, parent, false);

        // Only this holder gets the context and the two listeners; the room, separator and info
        // holders get just the view.
        return new ReservationActivityView(view, context, clickListener, avatarClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each type code maps to one holder class in onCreateViewHolder, so this check follows
        // getItemViewType's choice; a -1 row also lands here and its bind gets a null entry.
        if (holder instanceof ReservationActivityView) {
            ((ReservationActivityView)holder).bind(scheduleActivities.get(position), position);
        } else if (holder instanceof RoomNameView) {
            ((RoomNameView)holder).bind(scheduleActivities.get(position).getRoom());
        } else if (holder instanceof ExtraInfoViewHolder) {
            // Reads the center again at bind time; if it no longer has reservations info, no text
            // is set on the row.
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            if (selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getReservationsInfo())) {
                ((ExtraInfoViewHolder)holder).bind(selectedCenter.getReservationsInfo());
            }
        }
    }

    @Override
    public int getItemCount() {
        return scheduleActivities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks activity first, then room, so an entry with both becomes an activity row.
        // Example: [A with activity, R with room only, S with neither, null] gives 200, 300, 100,
        // and 400 only when the center has reservations info, otherwise -1.
        ScheduleActivityDto scheduleActivity = scheduleActivities.get(position);

        if (scheduleActivity != null) {
            return (scheduleActivities.get(position).getActivity() != null) ?  TYPE_ACTIVITY : (scheduleActivities.get(position).getRoom() != null) ?  TYPE_ROOM : TYPE_SEPARATOR;
        } else {
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            // Only a null at the final index qualifies, and the test uses getReservationsInfo
            // rather than getSchedulesInfo, so the same center can have an info row here and none
            // in the schedule list, or the reverse.
            if (position == scheduleActivities.size()-1 && selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getReservationsInfo())) {
                return TYPE_EXTRA_INFO;
            } else {
                return -1;
            }
        }
    }

    /**
     * Finds textExtraInfo once; bind sets the text exactly as given.
     */
    private class ExtraInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        ExtraInfoViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textExtraInfo);
        }

        public void bind(String info) {
            textView.setText(info);
        }
    }

    /**
     * No fields: the separator layout has nothing to bind.
     */
    private class SeparatorViewHolder extends RecyclerView.ViewHolder {
        SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
