/*
 * Shows an upcoming session as one row with its time and activity title. setActivity stores the
 * DTO and writes both texts through AQuery.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ScheduleActivityDto;

public class RowWhatNext extends LinearLayout {

    private ScheduleActivityDto activity;
    private AQuery aq;

    public RowWhatNext(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
    }

    public ScheduleActivityDto getActivity() {
        return activity;
    }

    /**
     * The DTO and its nested activity must be non-null, or the title lookup throws.
     */
    public void setActivity(ScheduleActivityDto activity) {
        this.activity = activity;
        aq.id(R.id.textHoraActividad).text(activity.getNextSession());
        aq.id(R.id.textNombreActividad).text(activity.getActivity().getTitle());
    }
}
