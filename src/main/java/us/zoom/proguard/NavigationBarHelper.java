/*
 * Looks up the platform's navigation bar height dimension by name and returns its size in pixels.
 * It returns 0 when the context is null or the resource is absent.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.res.Resources;

/** Height of the system navigation bar, as the platform's dimension resource gives it (0 if none). */
public class NavigationBarHelper {
    public static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no resource of that name exists, so the check below falls
        // back to 0 instead of reading an invalid id.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
