/*
 * Row that shows a loading message in its text child, given either as a string resource id or as
 * plain text.
 */
package com.zalribex.zs.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.ismygym.R;

public class ZSRowLoading extends LinearLayout {
    private AQuery aq;

    public ZSRowLoading(Context context, AttributeSet attrs) {
        super(context, attrs);

        aq = new AQuery(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;
    }

    /**
     * Resolves the resource id, then delegates to setText(String).
     */
    public void setText( int textRes) {
        setText( getResources().getString( textRes ) );
    }

    public void setText( String text ) {
        aq.id(R.id.textLoading).text(text);
    }
}
