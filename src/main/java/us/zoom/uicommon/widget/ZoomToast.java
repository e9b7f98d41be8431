package us.zoom.uicommon.widget;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The toasts of ZmToast, under the name some screens call them by.
 */
public class ZoomToast {

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration) {
        ZmToast.show(context, text, duration);
    }

    public static void show(@Nullable Context context, int resId, int duration) {
        ZmToast.show(context, resId, duration);
    }

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration,
                            @Nullable Integer gravity, int xOffset, int yOffset) {
        ZmToast.show(context, text, duration, gravity, xOffset, yOffset);
    }
}
