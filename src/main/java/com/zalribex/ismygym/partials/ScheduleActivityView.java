/*
 * Holds and binds the views of one schedule entry in a RecyclerView list. The constructor looks up
 * the child views once and makes the root layout clickable. bind copies the activity's name, tags
 * and start and end times into those views and remembers the entry. A tap on the root then passes
 * that same entry to the listener.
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
import com.zalribex.ismygym.dto.ScheduleActivityDto;
import com.zalribex.ismygym.utils.Constants;

public class ScheduleActivityView extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ScheduleActivityClickListener clickListener;
    private LinearLayout rootView;
    private TextView textActivityName;
    private TextView textActivityTags;
    private LinearLayout layoutDifferentHour;
    private TextView textStartHour;
    private TextView textEndHour;
    private TextView textStartMinutes;
    private TextView textEndMinutes;
    private ImageView lateralArrowImageView;
    private ScheduleActivityDto scheduleActivity;

    public ScheduleActivityView(View itemView, ScheduleActivityClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;

        rootView = itemView.findViewById(R.id.rootView);
        textActivityName = itemView.findViewById(R.id.textNombreActividad);
        textActivityTags =itemView.findViewById(R.id.textTagsActividad);
        layoutDifferentHour =itemView. findViewById(R.id.layoutDistintaHora);
        textStartHour =itemView.findViewById(R.id.textHoraComienzo);
        textEndHour = itemView.findViewById(R.id.textHoraFin);
        textStartMinutes =itemView.findViewById(R.id.textMinutosComienzo);
        textEndMinutes =itemView. findViewById(R.id.textMinutosFin);
        lateralArrowImageView = itemView.findViewById(R.id.lateralArrowImage);

        rootView.setOnClickListener(this);
    }

    /**
     * The position argument is not read; only the DTO decides the bound values.
     */
    public void bind(ScheduleActivityDto scheduleActivity, int position) {
        this.scheduleActivity = scheduleActivity;
        ActivityDto activity = scheduleActivity.getActivity();

        // A missing activity is only logged, so the name and tag views are not updated for this
        // entry.
        if (null != activity) {
            textActivityName.setText(activity.getTitle());
            textActivityTags.setText(activity.getTags());
        } else {
            Log.e(Constants.TAG_DEBUG, "Activity inside ScheduleActivity was null");
        }


        // Times are expected as "HH:mm..." strings. For "09:30" the hour is characters 0 to 2
        // ("09") and the minutes are 3 to 5 ("30"). A string shorter than five characters makes
        // substring throw.
        String startHour = scheduleActivity.getStartHour().substring(0, 2);
        String endHour = scheduleActivity.getEndHour().substring(0, 2);
        String startMinute = scheduleActivity.getStartHour().substring(3, 5);
        String endMinute =  scheduleActivity.getEndHour().substring(3, 5);
        layoutDifferentHour.setVisibility(View.VISIBLE);
        textStartHour.setText(startHour);
        textEndHour.setText(endHour);
        textStartMinutes.setText(startMinute);
        textEndMinutes.setText(endMinute);
    }

    @Override
    public void onClick(View v) {
        // The view identity check limits the callback to taps on the root layout, and a null
        // listener makes taps do nothing.
        if (clickListener != null && rootView == v) {
            clickListener.onScheduleActivityClick(scheduleActivity);
        }
    }

    public interface ScheduleActivityClickListener {
        void onScheduleActivityClick(ScheduleActivityDto scheduleActivity);
    }
}
