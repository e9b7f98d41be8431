/*
 * Separator row that only shows a caller-supplied caption in its label view. All three
 * constructors run init, so the AQuery helper is ready before set.
 */
package com.zalribex.ismygym.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class RowRoomSeparator extends LinearLayout {

    private AQuery aq;

    public RowRoomSeparator(Context context) {
        super(context);
        init();
    }

    public RowRoomSeparator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RowRoomSeparator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The text is written as given, with no localized string lookup.
     */
    public void set(final String txt){
        aq.id(R.id.labelHacerReserva).text(txt);
    }

    private void init() {
        aq = new AQuery(this);
    }
}
