package com.belrozo.videobox.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import us.zoom.videomeetings.R;

/**
 * The live webinar's panel: a "live" mark and the captions toggle. Each tap on the toggle turns the
 * captions off or on again and tells the listener whether they are closed now.
 */
public class LiveWebinarView extends LinearLayout {
    /** Told of each tap on the captions toggle. */
    public interface OnLiveClickListener {
        void onLiveClick(boolean closed);
    }

    private final TextView captionsToggle;
    private boolean captionsClosed;
    @Nullable
    private OnLiveClickListener liveClickListener;

    public LiveWebinarView(Context context) {
        this(context, null);
    }

    public LiveWebinarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView live = new TextView(context);
        live.setText(R.string.zm_live_webinar_label);
        live.setTextColor(Color.WHITE);
        live.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        live.setPadding(pad, pad / 2, pad, pad / 2);
        addView(live);
        captionsToggle = new TextView(context);
        captionsToggle.setPadding(2 * pad, pad, 2 * pad, pad);
        captionsToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captionsClosed = !captionsClosed;
                showCaptionsState();
                if (liveClickListener != null) {
                    liveClickListener.onLiveClick(captionsClosed);
                }
            }
        });
        addView(captionsToggle);
        showCaptionsState();
    }

    public void setLiveClickListener(@Nullable OnLiveClickListener listener) {
        liveClickListener = listener;
    }

    private void showCaptionsState() {
        captionsToggle.setText(captionsClosed ? R.string.zm_live_webinar_captions_off
                : R.string.zm_live_webinar_captions_on);
    }
}
