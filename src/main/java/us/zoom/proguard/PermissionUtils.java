/*
 * Three checks of one runtime permission that differ in how they treat a missing context and in
 * whether they ask. isPermissionGranted never asks and accepts null, checkPermission asks through
 * the fragment, and hasPermission only checks.
 */
package us.zoom.proguard;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Runtime permissions asked from a fragment.
 */
public class PermissionUtils {
    /**
     * A null context gives false without any check.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when the permission is granted; else it is asked for (the answer comes to the fragment) and false. */
    public static boolean checkPermission(Fragment fragment, String permission, int requestCode) {
        // A fragment that is not attached has no context, so this returns false and nothing is
        // asked.
        if (fragment.getContext() == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        fragment.requestPermissions(new String[] {permission}, requestCode);
        return false;
    }

    /**
     * The context goes straight to ContextCompat, so it must not be null here.
     */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
