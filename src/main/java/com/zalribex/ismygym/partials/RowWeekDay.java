/*
 * Header row inflated from a layout. Its AQuery is rooted at the row, so setDayName writes the
 * given text into the row's own day-name view.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

/**
 * Header row naming a day of a routine week.
 */
public class RowWeekDay extends LinearLayout {

    private AQuery aq;

    public RowWeekDay(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    public void setDayName(String dayName){
        aq.id(R.id.textNombreDia).text(dayName);
    }
}
