/*
 * Routine category row: setTitle writes the given title into its name view through an AQuery
 * helper rooted at this row.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class RowRoutineCategory extends LinearLayout {

    private AQuery aq;

    public RowRoutineCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    public void setTitle(String title){
        aq.id(R.id.textNombreCategoriaRutina).text(title);
    }
}
