/*
 * Both overloads end in one method that sizes the window from the display's pixels, centres it and
 * dims what lies behind it at 0.6. A null window or context makes the call return without changes.
 */
package us.zoom.proguard;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sizes a dialog window as a share of the screen, centred with the background dimmed.
 */
public class WindowSizeUtils {

    /** widthPercent and heightPercent are shares of the screen width and height (0 to 1). */
    public static void adjustWindowSize(Window window, Context context, float widthPercent, float heightPercent) {
        if (window == null || context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // Sizes round to whole pixels: a 1080-pixel-wide screen at 0.8 gives 864.
        params.width = Math.round(metrics.widthPixels * widthPercent);
        params.height = Math.round(metrics.heightPixels * heightPercent);
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.6f;
        // The flag is OR-ed in, so the window's other flags stay set.
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
    }

    /** The same, with the shares read from fraction resources. */
    public static void adjustWindowSize(Window window, Context context, int widthPercentId, int heightPercentId) {
        if (context == null) {
            return;
        }
        // getFraction with base 1 yields the bare fraction, so a resource of 80% gives 0.8; a null
        // window is caught by the overload called here.
        adjustWindowSize(window, context, context.getResources().getFraction(widthPercentId, 1, 1),
                context.getResources().getFraction(heightPercentId, 1, 1));
    }
}
