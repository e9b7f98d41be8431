/*
 * Renders a schedule as one flat list of ScheduleActivityDto entries whose contents choose the row
 * kind: an entry with an activity becomes a ScheduleActivityView, one with only a room a room-name
 * header, one with neither a separator, and a null entry at the last index a text row with the
 * selected center's schedules info. getItemViewType makes the choice, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder dispatches on the holder class. The center is read
 * from PreferenceUtils on each call, so both the type choice and the info text use whatever center
 * is stored at that moment.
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
import com.zalribex.ismygym.partials.RoomNameView;
import com.zalribex.ismygym.partials.ScheduleActivityView;
import com.zalribex.ismygym.utils.PreferenceUtils;

import java.util.List;

public class RoomScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ScheduleActivityDto> scheduleActivities;
    /**
     * The four codes only need to be distinct; onCreateViewHolder falls back to the activity
     * layout for any code it does not match, including the -1 from getItemViewType.
     */
    private final int TYPE_SEPARATOR = 100;
    private final int TYPE_ACTIVITY = 200;
    private final int TYPE_ROOM = 300;
    private final int TYPE_EXTRA_INFO = 400;
    private ScheduleActivityView.ScheduleActivityClickListener clickListener;

    public RoomScheduleAdapter(Context context, List<ScheduleActivityDto> scheduleActivities, ScheduleActivityView.ScheduleActivityClickListener clickListener) {
        this.context = context;
        this.scheduleActivities = scheduleActivities;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
        // Reached for TYPE_ACTIVITY and also for -1, which getItemViewType returns for a null
        // entry that is not a valid info row; that holder's bind is then called with a null entry.
        View view = LayoutInflater.from(context).inflate(R.layout.view_schedule_activity, parent, false);
        return new ScheduleActivityView(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row position is passed to the activity view together with its entry.
        if (holder instanceof ScheduleActivityView) {
            ((ScheduleActivityView)holder).bind(scheduleActivities.get(position), position);
        } else if (holder instanceof RoomNameView) {
            ((RoomNameView)holder).bind(scheduleActivities.get(position).getRoom());
        } else if (holder instanceof ExtraInfoViewHolder) {
            // Checked again at bind time because the stored center may have changed since
            // getItemViewType ran; if the info is now missing, no text is set on the row.
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            if (selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getSchedulesInfo())) {
                ((ExtraInfoViewHolder)holder).bind(selectedCenter.getSchedulesInfo());
            }
        }
    }

    @Override
    public int getItemCount() {
        return scheduleActivities.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Tested in order activity, then room, then separator, so an entry with both an activity
        // and a room becomes an activity row. Example: [A with activity, R with room only, S with
        // neither, null] gives 200, 300, 100, and 400 if the center has schedules info, otherwise
        // -1 for the last.
        ScheduleActivityDto scheduleActivity = scheduleActivities.get(position);
        if (scheduleActivity != null) {
            return (scheduleActivities.get(position).getActivity() != null) ?  TYPE_ACTIVITY : (scheduleActivities.get(position).getRoom() != null) ?  TYPE_ROOM : TYPE_SEPARATOR;
        } else {
            CenterDto selectedCenter = PreferenceUtils.getSelectedCenter();
            // Only a null at the final index can become the info row; a null anywhere else, or
            // when the selected center lacks schedules info, gets -1.
            if (position == scheduleActivities.size()-1 && selectedCenter != null && !TextUtils.isEmpty(selectedCenter.getSchedulesInfo())) {
                return TYPE_EXTRA_INFO;
            } else {
                return -1;
            }
        }
    }

    /**
     * Holds no views; the separator layout is only displayed.
     */
    private class SeparatorViewHolder extends RecyclerView.ViewHolder {
        SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Finds textExtraInfo once at creation; bind only sets the given text.
     */
    private class ExtraInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView extraInfoTextView;

        ExtraInfoViewHolder(View itemView) {
            super(itemView);
            extraInfoTextView = (TextView) itemView.findViewById(R.id.textExtraInfo);
        }

        public void bind(String extraInfo) {
            extraInfoTextView.setText(extraInfo);
        }
    }
}
