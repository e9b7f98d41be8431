/*
 * Draws initials over the avatar background that the parent drawable paints. The parent draws
 * first, then the label is centred in white at a size tied to the bounds' height.
 */
package com.belrozo.videobox.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An avatar for someone without a picture: their initials (label) in white on the background colour that
 * InitialsAvatarDrawable picks from their name.
 */
public class NameInitialsDrawable extends InitialsAvatarDrawable {
    private final String label;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NameInitialsDrawable(@Nullable String name, @Nullable String label) {
        super(null, name);
        // A null label becomes empty, so draw shows only the background.
        this.label = label == null ? "" : label;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
        if (label.isEmpty()) {
            return;
        }
        Rect bounds = getBounds();
        // The text is 40% of the height, so a 100-pixel avatar gets 40-pixel text; it is set on
        // each draw so it follows bound changes.
        textPaint.setTextSize(bounds.height() * 0.4f);
        // Ascent is negative, so this moves the baseline down by half the text's height to centre
        // it. With ascent -30 and descent 8 the baseline sits 11 below the centre.
        float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(label, bounds.exactCenterX(), baseline, textPaint);
    }
}
