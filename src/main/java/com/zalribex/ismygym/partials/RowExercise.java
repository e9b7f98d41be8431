/*
 * Inflated LinearLayout row that keeps an ExerciseDto and shows its title in textNombreEjercicio
 * through AQuery.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.ExerciseDto;

public class RowExercise extends LinearLayout {

    private ExerciseDto exercise;
    private AQuery aq;

    public RowExercise(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {

        }
    }

    public ExerciseDto getExercise() {
        return exercise;
    }

    /**
     * Stores the exercise for getExercise and writes its title. A null exercise throws.
     */
    public void setExercise(ExerciseDto exercise) {
        this.exercise = exercise;

        aq.id(R.id.textNombreEjercicio).text(exercise.getTitle());

    }
}
