/*
 * Row view inflated from a layout that shows a week's title and keeps the week itself, so code
 * that handles a tap on the row can read it back with getWeek. getWeek returns null until setWeek
 * has run.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.WeekDto;

/**
 * Row showing one week of a routine by its title.
 */
public class RowWeek extends LinearLayout {

    private AQuery aq;

    private WeekDto week;

    public RowWeek(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    public WeekDto getWeek() {
        return week;
    }

    public void setWeek(WeekDto week) {
        this.week = week;
        aq.id(R.id.textNombreSemana).text(week.getTitle());
    }
}
