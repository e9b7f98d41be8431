/*
 * One static check that either confirms a permission or starts the request for it and reports
 * false. The request's outcome then arrives through the activity's permission-result callback with
 * the given code.
 */
package us.zoom.proguard;

import androidx.core.content.ContextCompat;

import android.content.pm.PackageManager;

import us.zoom.uicommon.activity.ZMActivity;

/** Checks an Android permission for a screen, asking for it when it is not granted yet. */
public class PermissionHelper {
    private PermissionHelper() {
    }

    /** True when the permission is granted; otherwise the screen asks for it (its result comes with the code). */
    public static boolean checkAndRequestPermission(ZMActivity activity, String permission, int requestCode) {
        // An already granted permission returns true right away, with no prompt.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is started here, but false is returned immediately; the user's answer comes
        // later, not from this method.
        activity.zm_requestPermissions(new String[] {permission}, requestCode);
        return false;
    }
}
