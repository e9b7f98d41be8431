/*
 * Header above a routine category or a single routine, with optional description and guidelines
 * sections. Each section's label and text are shown together only when its text is non-empty and
 * hidden together otherwise, so an empty section leaves no stray label. setRoutine reuses the same
 * layout, reads only the description and always hides the guidelines section.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.RoutineCategoryDto;
import com.zalribex.ismygym.dto.RoutineDto;
import com.zalribex.ismygym.utils.AppUtils;

public class RowRoutineCategoryHeader extends LinearLayout {

    private AQuery aq;

    public RowRoutineCategoryHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) return;
    }

    public void setRoutineCategory(RoutineCategoryDto category){
        String desc = category.getDescription();
        String pautas = category.getGuidelines();

        // TextUtils.isEmpty treats both null and "" as empty, so a missing description hides the
        // whole section.
        if (TextUtils.isEmpty(desc)){
            aq.id(R.id.labelDescripcion).gone();
            aq.id(R.id.textDescripcion).gone();
        }
        else {
            aq.id(R.id.labelDescripcion).visible().text(AppUtils.getString("label_descripcion"));
            aq.id(R.id.textDescripcion).visible().text(desc);
        }

        if (TextUtils.isEmpty(pautas)){
            aq.id(R.id.labelPautas).gone();
            aq.id(R.id.textPautas).gone();
        }
        else {
            aq.id(R.id.labelPautas).visible().text(AppUtils.getString("label_pautas"));
            aq.id(R.id.textPautas).visible().text(pautas);
        }
    }

    public void setRoutine(RoutineDto rutina){
        String desc = rutina.getDescription();

        // Guidelines are hidden first so a row previously bound to a category does not keep
        // showing its guidelines.
        aq.id(R.id.labelPautas).gone();
        aq.id(R.id.textPautas).gone();

        if (TextUtils.isEmpty(desc)){
            aq.id(R.id.labelDescripcion).gone();
            aq.id(R.id.textDescripcion).gone();
        }
        else {
            aq.id(R.id.labelDescripcion).visible().text(AppUtils.getString("label_descripcion"));
            aq.id(R.id.textDescripcion).visible().text(desc);
        }
    }
}
