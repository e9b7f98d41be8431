/*
 * Requests runtime permissions on the main thread after a delay. Permissions that come due while
 * the screen is not in front are kept in two parallel lists. requestPendingPermission takes them
 * back one at a time, first in first out, and onDestroy drops every delayed request still waiting.
 */
package com.belrozo.videobox.conference.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Base of the meeting's activities that ask for runtime permissions: asks while in front (others wait
 * until requestPendingPermission), and takes fling gestures (none handled by default).
 */
public abstract class ZmBaseConfPermissionActivity extends ZMActivity {
    private final Handler permissionHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingPermissions = new ArrayList<>();
    private final List<Integer> pendingRequestCodes = new ArrayList<>();

    /** Requests the permission after the delay, or keeps it for later when the screen is not in front then. */
    public void requestPermission(final String permission, final int requestCode, long delayMs) {
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs when the delay ends, not when requestPermission was called, so a
                // screen that went to the back meanwhile keeps the permission for later.
                if (isActive()) {
                    zm_requestPermissions(new String[] {permission}, requestCode);
                } else {
                    pendingPermissions.add(permission);
                    pendingRequestCodes.add(requestCode);
                }
            }
        }, delayMs);
    }

    /** Requests the next permission kept for later, if any. */
    protected void requestPendingPermission() {
        if (!pendingPermissions.isEmpty() && isActive()) {
            // Index 0 is removed from both lists together, so each permission stays paired with
            // its request code; one call requests only one permission.
            String permission = pendingPermissions.remove(0);
            int requestCode = pendingRequestCodes.remove(0);
            zm_requestPermissions(new String[] {permission}, requestCode);
        }
    }

    public void resetRequestPermissionTime() {
    }

    /** Whether the permission is granted (PackageManager.PERMISSION_GRANTED) or not. */
    public int zm_checkSelfPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Clearing all callbacks stops delayed requests from running on a destroyed screen.
        permissionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
