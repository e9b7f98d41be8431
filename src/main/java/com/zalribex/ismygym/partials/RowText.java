/*
 * Plain row that shows a caller-supplied string in its name view; every constructor runs init to
 * create the AQuery helper that set relies on.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class RowText extends LinearLayout {

    private AQuery aq;

    public RowText(Context context) {
        super(context);
        init();
    }

    public RowText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The string is shown exactly as given.
     */
    public void set(final String txt){
        aq.id(R.id.textName).text(txt);
    }

    private void init() {
        aq = new AQuery(this);
    }
}
