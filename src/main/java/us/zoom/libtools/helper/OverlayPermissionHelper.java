/*
 * The requested flag ties the two callbacks together: a result counts only after
 * onRequestPermission has been called. isSupported consults only RomUtils and does not look at the
 * permission itself.
 */
package us.zoom.libtools.helper;

import android.app.Activity;
import android.provider.Settings;

import us.zoom.libtools.utils.RomUtils;

/**
 * The overlay (draw over other apps) permission on ROMs that keep their own switch for it beside the system's
 * (MIUI): whether this ROM has it, and whether the user granted it when the settings screen asked.
 */
public class OverlayPermissionHelper {
    private static final OverlayPermissionHelper INSTANCE = new OverlayPermissionHelper();
    private boolean requested;
    private boolean granted;

    public static OverlayPermissionHelper getInstance() {
        return INSTANCE;
    }

    private OverlayPermissionHelper() {
    }

    public boolean isSupported() {
        return RomUtils.isMiuiOrMeizu();
    }

    /** The settings screen is about to ask for the permission. */
    public void onRequestPermission(Activity activity) {
        requested = true;
    }

    /** Back from the settings screen: the permission is granted if the system now lets the app draw overlays. */
    public void onPermissionResult(Activity activity) {
        // The flag is cleared after each result, so a second onPermissionResult without a new
        // request sets granted back to false.
        granted = requested && Settings.canDrawOverlays(activity);
        requested = false;
    }

    public boolean isGranted() {
        return granted;
    }
}
