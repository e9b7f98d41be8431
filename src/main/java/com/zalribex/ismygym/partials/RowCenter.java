/*
 * Inflated RelativeLayout row that keeps a CenterDto and shows its name in textNombreGimnasio
 * through AQuery.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;
import com.zalribex.ismygym.dto.CenterDto;

public class RowCenter extends RelativeLayout {

    private CenterDto center;
    private AQuery aq;

    public RowCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        aq = new AQuery(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {

        }
    }

    public CenterDto getCenter() {
        return center;
    }

    /**
     * Stores the center for getCenter and writes its name. Passing null throws when the name is
     * read.
     */
    public void setCenter(CenterDto center) {
        this.center = center;

        aq.id(R.id.textNombreGimnasio).text(center.getName());
    }
}
