/*
 * Exercise row in a routine: the exercise's title goes into the name view and the routine info
 * string into the series view.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.RoutineExerciseDto;

public class RowRoutineExercise extends LinearLayout {

    private AQuery aq;

    public RowRoutineExercise(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    public void setRoutineExercise(RoutineExerciseDto rou){
        // The title is reached through the nested exercise object, so getExercise must not return
        // null or this line throws.
        aq.id(R.id.textNombreEjercicio).text(rou.getExercise().getTitle());
        aq.id(R.id.textSeriesEjercicio).text(rou.getRoutineInfo());
    }
}
