/*
 * Forwards every call to ZmToast unchanged, so the rules there for a null context, empty text and
 * duration apply here too. The int-gravity forms place the toast with zero offsets, while the
 * Integer forms let a null gravity keep the default position.
 */
package us.zoom.uicommon.widget;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * The toasts of ZmToast, with the showToast forms the meeting screens call.
 */
public class ToastHelper {

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration) {
        ZmToast.show(context, text, duration);
    }

    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration,
                            @Nullable Integer gravity, int xOffset, int yOffset) {
        ZmToast.show(context, text, duration, gravity, xOffset, yOffset);
    }

    /**
     * The gravity is boxed into a non-null Integer, so it is always applied, with both offsets
     * zero.
     */
    public static void show(@Nullable Context context, @Nullable CharSequence text, int duration, int gravity) {
        ZmToast.show(context, text, duration, gravity, 0, 0);
    }

    /**
     * Behaves exactly as show called with the same arguments.
     */
    public static void showToast(@Nullable Context context, @Nullable CharSequence text, int duration, int gravity) {
        ZmToast.show(context, text, duration, gravity, 0, 0);
    }

    public static void showToast(@Nullable Context context, @Nullable CharSequence text, int duration,
                                 @Nullable Integer gravity, int xOffset, int yOffset) {
        ZmToast.show(context, text, duration, gravity, xOffset, yOffset);
    }
}
