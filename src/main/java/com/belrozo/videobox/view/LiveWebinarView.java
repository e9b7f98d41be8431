/*
 * A horizontal strip holding one label from a string resource, turning each tap into a toggled
 * flag handed to a listener. The flag lives in the view and survives listener changes, so the
 * first tap after any setLiveClickListener call reports the opposite of whatever the last tap
 * left.
 */
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The live webinar strip: tapping it closes (or opens again) its captions; the listener hears the new state.
 */
public class LiveWebinarView extends LinearLayout {
    public interface OnLiveClickListener {
        void onLiveClick(boolean closed);
    }

    /**
     * Starts false, so the first tap reports true; nothing resets it.
     */
    private boolean closed;

    public LiveWebinarView(Context context) {
        this(context, null);
    }

    public LiveWebinarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText(R.string.zm_live_webinar_label);
        addView(label);
    }

    public void setLiveClickListener(@Nullable final OnLiveClickListener listener) {
        setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                closed = !closed;
                listener.onLiveClick(closed);
            }
        });
    }
}
