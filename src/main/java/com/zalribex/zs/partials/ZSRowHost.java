/*
 * Row view that shows one host's name and address, drawn black by default and green when the host
 * is flagged as current.
 */
package com.zalribex.zs.partials;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.zalribex.zs.dto.ZSHostDto;

import us.zoom.videomeetings.R;

public class ZSRowHost extends LinearLayout {
    private AQuery aq;
    private ZSHostDto host;

    public ZSRowHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        aq = new AQuery(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) return;
    }

    /**
     * host must be non-null and is kept in a field. Both texts are set to black first, so a reused
     * row that once showed the current host does not stay green.
     */
    public void setHost( ZSHostDto host ) {
        this.host = host;

        aq.id(com.zalribex.ismygym.R.id.textName).text( host.getHostName() ).textColor( getResources().getColor( R.color.black ) );
        aq.id(com.zalribex.ismygym.R.id.textUrl).text( host.getHostUrl() ).textColor( getResources().getColor( R.color.black ) );

        if( host.isCurrentHost() ) {
            aq.id(com.zalribex.ismygym.R.id.textName).textColor( getResources().getColor( com.zalribex.ismygym.R.color.green ) );
            aq.id(com.zalribex.ismygym.R.id.textUrl).textColor( getResources().getColor( com.zalribex.ismygym.R.color.green ) );
        }
    }
}
