/*
 * Forwards every lifecycle step of a meeting screen to ZmSessionContextMgr, and activity results
 * to UISessionManager. On the way up (create, start, resume) the superclass runs first and then
 * the manager. On the way down (pause, stop, destroy) the manager is told first and then the
 * superclass, so the manager sees the screen while it is still fully set up. Back and meeting end
 * go through overridable hooks.
 */
package com.belrozo.videobox.conference.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belrozo.videobox.confapp.gr.ZmJoinOrLeaveGrState;
import com.belrozo.videobox.conference.context.UISessionManager;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmSessionContextMgr;

import us.zoom.proguard.ConfActivityHost;

/**
 * Base of the meeting screens (permission requests as {@link ZmBaseConfPermissionActivity} makes them):
 * back as "leave", closing its sub-screens before the meeting ends, and the hooks of a recreate while moving into or out of the backstage.
 * Each is in the session context manager's meeting group (its dialog and tip sessions), as the video effects screen is in its own.
 */
public abstract class ZmBaseConfActivity extends ZmBaseConfPermissionActivity implements ConfActivityHost, ZmJoinOrLeaveGrState.IJoinOrLeaveGr {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen joins the CONF_NORMAL group on creation; the later lifecycle calls pass only
        // the activity.
        ZmSessionContextMgr.getInstance().onActivityCreate(this, ZmContextGroupSessionType.CONF_NORMAL);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZmSessionContextMgr.getInstance().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZmSessionContextMgr.getInstance().onActivityResume(this);
    }

    @Override
    protected void onPause() {
        ZmSessionContextMgr.getInstance().onActivityPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        ZmSessionContextMgr.getInstance().onActivityStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ZmSessionContextMgr.getInstance().onActivityDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result reaches UISessionManager only after the superclass has handled it.
        UISessionManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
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
        // super.onBackPressed is not called, so back never finishes the screen directly; it always
        // goes through onClickLeave, which subclasses can override to ask first.
        onClickLeave();
    }

    public void onBeforeEndConf() {
        // finishSubActivities is empty here; subclasses that override it close their sub-screens
        // at this point.
        finishSubActivities();
    }

}
