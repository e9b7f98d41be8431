package com.belrozo.videobox.conference.ui;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ConfActivityHost;
import us.zoom.uicommon.activity.ZMActivity;

/**
 * Base of the meeting screens: permission requests made while the screen is in front (others wait
 * until requestPendingPermission), back as "leave", closing its sub-screens before the meeting ends,
 * and the hooks of a recreate while moving into or out of the backstage.
 */
public abstract class ZmBaseConfActivity extends ZMActivity implements ConfActivityHost, ZmJoinOrLeaveGrState.IJoinOrLeaveGr {
    private final Handler permissionHandler = new Handler(Looper.getMainLooper());
    private final List<String> pendingPermissions = new ArrayList<>();
    private final List<Integer> pendingRequestCodes = new ArrayList<>();

    /** Requests the permission after the delay, or keeps it for later when the screen is not in front then. */
    public void requestPermission(final String permission, final int requestCode, long delayMs) {
        permissionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
            String permission = pendingPermissions.remove(0);
            int requestCode = pendingRequestCodes.remove(0);
            zm_requestPermissions(new String[] {permission}, requestCode);
        }
    }

    protected void finishSubActivities() {
    }

    public void updateSystemStatusBar() {
    }

    @Override
    public void onBeforeConfUIRecreate() {
    }

    /** Back leaves the meeting; a screen may ask first. */
    protected void onClickLeave() {
        finish(false);
    }

    @Override
    public void onBackPressed() {
        onClickLeave();
    }

    public void onBeforeEndConf() {
        finishSubActivities();
    }

    @Override
    protected void onDestroy() {
        permissionHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
