/*
 * Gives the share source the meeting screen shows now, as ActiveUserData from
 * ShareUiEventMgr.getSourceState(false).
 */
package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;

import us.zoom.proguard.ActiveUserData;

/**
 * The share source the meeting screen shows now.
 */
public class ActiveShareSourceMgr {
    private static final ActiveShareSourceMgr INSTANCE = new ActiveShareSourceMgr();

    public static ActiveShareSourceMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Makes the same call as ActiveUserMgr.getActiveUserData, so the two always agree.
     */
    public ActiveUserData getCurrentShareSource() {
        return ShareUiEventMgr.getInstance().getSourceState(false);
    }
}
