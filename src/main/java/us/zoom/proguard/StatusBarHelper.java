package us.zoom.proguard;

import android.content.Context;

/**
 * The height of the system status bar, from the platform's status_bar_height dimension (0 when it
 * has none).
 */
public class StatusBarHelper {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
