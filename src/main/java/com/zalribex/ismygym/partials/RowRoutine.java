/*
 * Row view inflated from a layout. Its AQuery is rooted at the row, so setRoutine finds the title
 * view among the row's own children and writes the routine's title there.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.RoutineDto;

/**
 * Row showing a routine title in a routines list.
 */
public class RowRoutine extends LinearLayout {

    private AQuery aq;

    public RowRoutine(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    public void setRoutine(RoutineDto routine){
        aq.id(R.id.textNombreRutina).text(routine.getTitle());
    }
}
