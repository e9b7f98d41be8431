package com.belrozo.videobox.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.libtools.ZmBaseApplication;
import us.zoom.videomeetings.R;

/**
 * A {@link Drawable} that draws an image over a background color picked from a name.
 */
public class InitialsAvatarDrawable extends Drawable {

    // Available background colors
    static private final int[] AVATAR_BG_COLORS = new int[] {
        R.color.zm_abbr_avatar_bg_1, R.color.zm_abbr_avatar_bg_2,
        R.color.zm_abbr_avatar_bg_3, R.color.zm_abbr_avatar_bg_4,
        R.color.zm_abbr_avatar_bg_5, R.color.zm_abbr_avatar_bg_6,
        R.color.zm_abbr_avatar_bg_7, R.color.zm_abbr_avatar_bg_8,
        R.color.zm_abbr_avatar_bg_9, R.color.zm_abbr_avatar_bg_10,
        R.color.zm_abbr_avatar_bg_11, R.color.zm_abbr_avatar_bg_12
    };

    private int alpha  = 0xFFFFFFFF;
    private ColorFilter colorFilter;

    private int bgColor = 0xff4a4c4e;

    private Drawable drawable;

    /**
     * Look up a bg color
     * @param context context used to resolve the color
     * @param name the name the color is derived from
     * @return The picked color value.
     */
    private int pickColor(Context context, String name) {
        int index = 0;

        if (name != null) {
            int value = 0;
            for ( int i = 0; i < name.length(); i++ ) {
                // The sum is reduced modulo 12 at every step, so the index always stays within the
                // 12 colours and never overflows. For "ab", 97 % 12 = 1, then (1 + 98) % 12 = 3.
                value = (value + name.charAt(i)) % 12;
            }
            index = value;
        }

        return context.getResources().getColor(AVATAR_BG_COLORS[index]);
    }

    /**
     * Without an application context, the fixed dark grey default background is kept.
     */
    /** A background colour given in place of the one picked from the name. */
    public void setBackgroundColor(int color) {
        bgColor = color;
        invalidateSelf();
    }

    public InitialsAvatarDrawable(@Nullable Drawable drawable, @Nullable String name) {
        Context context = ZmBaseApplication.getAppContext();
        if (context != null) {
            bgColor = pickColor(context, name);
        }

        this.drawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect imageBounds = getBounds();

        int x = imageBounds.left;
        int y = imageBounds.top;
        int width = imageBounds.width();

        // drawColor fills the entire clip, not just the bounds, so callers are expected to clip
        // beforehand, as the group drawable does.
        canvas.drawColor(bgColor);

        Drawable image = this.drawable;

        // The image is centred at three fifths of the width. For width 100 the image spans 20 to
        // 80 on both axes.
        int widthImage = width * 3 / 5;
        if(image != null) {
            int padding = (width - widthImage) / 2;
            int right = (width + widthImage) / 2;
            image.setBounds(x + padding, y + padding, x + right, y + right);
            image.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int i) {
        this.alpha = i;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
