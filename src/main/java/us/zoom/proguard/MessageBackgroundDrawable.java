/*
 * Configures itself in the constructor: the fill follows plain, the corner radius follows
 * continuous, and a stroke is added only when outlined is true. The four-argument constructor
 * passes outlined false, so it never draws a border.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A chat message's background: plain white, or (a pinned, highlighted or emphasized message) light yellow,
 * outlined with a border, blue for a pinned message (style 5) and grey otherwise; a message that continues the
 * previous one's has square corners.
 */
public class MessageBackgroundDrawable extends GradientDrawable {
    public MessageBackgroundDrawable(Context context, int style, boolean continuous, boolean plain) {
        this(context, style, continuous, plain, false, 0);
    }

    public MessageBackgroundDrawable(Context context, int style, boolean continuous, boolean plain, boolean outlined,
                                     int backgroundStyle) {
        // Density converts dp to pixels. At density 2, the 8 dp radius becomes 16 px and the
        // border becomes 2 px.
        float density = context.getResources().getDisplayMetrics().density;
        setColor(plain ? Color.WHITE : Color.rgb(0xFF, 0xF1, 0xB8));
        setCornerRadius(continuous ? 0 : 8 * density);
        if (outlined) {
            // Math.round sets the border width. At density 1.5 it is 2 px, and at 0.75 it rounds
            // to 1 px.
            setStroke(Math.round(density), style == 5 ? Color.rgb(0x0E, 0x72, 0xED) : Color.rgb(0xBA, 0xBA, 0xCC));
        }
    }
}
