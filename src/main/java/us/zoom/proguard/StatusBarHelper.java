/*
 * Holds two static helpers. One looks up the platform's status bar height by resource name. The
 * other colours an activity's status bar and toggles the light-status-bar flag on its decor view.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * The height of the system status bar, from the platform's status_bar_height dimension (0 when it
 * has none); and the colour of an activity's status bar.
 */
public class StatusBarHelper {
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, and the check below turns that
        // into a height of 0 rather than a failed lookup.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Paints the activity's status bar with the colour resource; with lightBar (and a theme mode that
     * is not night) its icons turn dark so they stay readable on a light colour.
     */
    public static void applyStatusBarColor(Activity activity, boolean lightBar, int colorRes, int themeMode) {
        Window window = activity == null ? null : activity.getWindow();
        if (window == null) {
            return;
        }
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        View decor = window.getDecorView();
        // The flags are read and written back so that only the light-status-bar bit changes and
        // the other system UI flags on the decor keep their values.
        int flags = decor.getSystemUiVisibility();
        if (lightBar && themeMode != Configuration.UI_MODE_NIGHT_YES) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
