/*
 * Checks one runtime permission through ContextCompat against PERMISSION_GRANTED, and reports a
 * null context as not granted instead of passing it on.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Whether the app holds a runtime permission. */
public class ZmPermissionHelper {
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
