/*
 * Checks one runtime permission for a ZMActivity and starts its request only when it is missing,
 * so a true result means the caller may go on at once.
 */
package us.zoom.proguard;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import us.zoom.uicommon.activity.ZMActivity;

/** A runtime permission an activity needs: true when granted, else it is asked for (the answer comes to the activity). */
public class PermissionRequestHelper {
    private PermissionRequestHelper() {
    }

    public static boolean checkOrRequest(ZMActivity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // A one-element array because exactly one permission is asked; requestCode is what the
        // activity's answer is matched by.
        activity.zm_requestPermissions(new String[] {permission}, requestCode);
        return false;
    }
}
