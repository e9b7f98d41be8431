/*
 * Sets its fill, corner radius and optional border in the constructor. selected overrides the
 * colour chosen by incoming, and the caller gives the radius and border width in dp.
 */
package us.zoom.proguard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A chat message's bubble: rounded, white when it came in and light blue when it is mine, darker while
 * selected; an outlined one (a pinned or highlighted message) has a blue border.
 */
public class MessageBubbleDrawable extends GradientDrawable {
    public MessageBubbleDrawable(Context context, int style, boolean incoming, boolean continuous, boolean outlined,
                                 boolean selected, boolean rounded, int cornerRadiusDp, int strokeWidthDp) {
        float density = context.getResources().getDisplayMetrics().density;
        int color = incoming ? Color.WHITE : Color.rgb(0xE3, 0xF0, 0xFF);
        setColor(selected ? Color.rgb(0xC8, 0xD6, 0xE8) : color);
        // With rounded false the corners are square whatever cornerRadiusDp is. For example, 12 dp
        // at density 2 gives 24 px.
        setCornerRadius(rounded ? cornerRadiusDp * density : 0);
        if (outlined) {
            // The stroke is half the given dp width in pixels, rounded: 2 dp at density 3 gives 3
            // px, and 1 dp at density 1 gives 1 px (0.5 rounds up).
            setStroke(Math.round(strokeWidthDp * density / 2), Color.rgb(0x0E, 0x72, 0xED));
        }
    }
}
