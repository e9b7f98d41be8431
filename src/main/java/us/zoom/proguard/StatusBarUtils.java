/*
 * A non-instantiable holder of one static method. It sets an activity's status bar colour and, on
 * API 23 and up, the contrast of its icons.
 */
package us.zoom.proguard;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/** Colours the activity's status bar for a screen. */
public final class StatusBarUtils {
    /**
     * Private, so the class is used only through its static method.
     */
    private StatusBarUtils() {
    }

    /**
     * Sets the status bar to the colour; with lightBar, unless the theme mode is night (Configuration.UI_MODE_NIGHT_YES), its icons turn dark so
     * they stay readable on a light colour.
     */
    public static void renderStatusBar(Activity activity, boolean lightBar, @ColorRes int colorRes, int themeMode) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older versions get the colour
        // only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            boolean dark = lightBar && themeMode != Configuration.UI_MODE_NIGHT_YES;
            // Only the light bit is set or cleared. For example, lightBar true in night mode
            // clears it and keeps the icons light.
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
