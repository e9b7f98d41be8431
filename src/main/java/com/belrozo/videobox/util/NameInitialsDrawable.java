package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.videomeetings.R;

/**
 * An avatar for someone without a picture: their initials (label) in white on a background colour
 * picked from their name, by the same rule as InitialsAvatarDrawable.
 */
public class NameInitialsDrawable extends Drawable {
    private static final int[] AVATAR_BG_COLORS = new int[] {
        R.color.zm_abbr_avatar_bg_1, R.color.zm_abbr_avatar_bg_2,
        R.color.zm_abbr_avatar_bg_3, R.color.zm_abbr_avatar_bg_4,
        R.color.zm_abbr_avatar_bg_5, R.color.zm_abbr_avatar_bg_6,
        R.color.zm_abbr_avatar_bg_7, R.color.zm_abbr_avatar_bg_8,
        R.color.zm_abbr_avatar_bg_9, R.color.zm_abbr_avatar_bg_10,
        R.color.zm_abbr_avatar_bg_11, R.color.zm_abbr_avatar_bg_12
    };

    private final String label;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int bgColor = 0xff4a4c4e;

    public NameInitialsDrawable(@Nullable String name, @Nullable String label) {
        this.label = label == null ? "" : label;
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) {
            int index = 0;
            if (name != null) {
                for (int i = 0; i < name.length(); i++) {
                    index = (index + name.charAt(i)) % 12;
                }
            }
            bgColor = context.getResources().getColor(AVATAR_BG_COLORS[index]);
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(bgColor);
        if (label.isEmpty()) {
            return;
        }
        textPaint.setTextSize(bounds.height() * 0.4f);
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(label, bounds.exactCenterX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        textPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
