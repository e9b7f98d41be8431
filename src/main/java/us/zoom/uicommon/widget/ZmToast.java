/*
 * Sends every toast through the six-argument show, which checks its input, maps the duration and
 * applies the gravity before showing. The shorter forms only fill in defaults or resolve a string
 * resource.
 */
package us.zoom.uicommon.widget;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

/**
 * The SDK's toasts: a text (or string resource) shown for the given duration, optionally at a
 * gravity with offsets; a null gravity keeps the system's place. Nothing is shown without a context
 * or text.
 */
public class ZmToast {

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration) {
        // No gravity and zero offsets, so the system's default placement is used.
        show(context, text, duration, null, 0, 0);
    }

    public static void show(@Nullable Context context, int resId, int duration) {
        if (context != null) {
            show(context, context.getString(resId), duration);
        }
    }

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration,
                            @Nullable Integer gravity, int xOffset, int yOffset) {
        // Empty text is treated like null, so a blank toast never appears.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        // Any duration other than LENGTH_LONG, such as 0 or a millisecond count like 5000, becomes
        // LENGTH_SHORT.
        Toast toast = Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != null) {
            // Offsets count only together with a gravity; with a null gravity they are ignored.
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.show();
    }
}
