package com.belrozo.videobox.conference.ui;

import android.view.MotionEvent;

import us.zoom.uicommon.activity.ZMActivity;

/**
 * Base of the meeting's activities that ask for runtime permissions: remembers when it last asked,
 * and takes fling gestures (none handled by default).
 */
public abstract class ZmBaseConfPermissionActivity extends ZMActivity {
    private long lastRequestPermissionTime;

    /** Forgets the last ask, so that the next ask is treated as the user's own. */
    public void resetRequestPermissionTime() {
        lastRequestPermissionTime = 0;
    }

    @Override
    public void zm_requestPermissions(String[] permissions, int requestCode) {
        lastRequestPermissionTime = System.currentTimeMillis();
        super.zm_requestPermissions(permissions, requestCode);
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
