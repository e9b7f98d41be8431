package com.belrozo.videobox.conference.ui;

import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;

import us.zoom.proguard.ConfActivityHost;

/**
 * Base of the meeting screens (permission requests as {@link ZmBaseConfPermissionActivity} makes them):
 * back as "leave", closing its sub-screens before the meeting ends, and the hooks of a recreate while moving into or out of the backstage.
 */
public abstract class ZmBaseConfActivity extends ZmBaseConfPermissionActivity implements ConfActivityHost, ZmJoinOrLeaveGrState.IJoinOrLeaveGr {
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

}
