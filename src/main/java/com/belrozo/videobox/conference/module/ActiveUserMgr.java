/*
 * Gives the user whose share the meeting screen shows now, taken from ShareUiEventMgr each time it
 * is asked.
 */
package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.conference.module.confinst.ShareUiEventMgr;

import us.zoom.proguard.ActiveUserData;

/** The user whose share the meeting screen shows now (its conference instance and user). */
public class ActiveUserMgr {
    private static final ActiveUserMgr instance = new ActiveUserMgr();

    public static ActiveUserMgr getInstance() {
        return instance;
    }

    /**
     * Nothing is cached here; each call asks ShareUiEventMgr again with false.
     */
    public ActiveUserData getActiveUserData() {
        return ShareUiEventMgr.getInstance().getSourceState(false);
    }
}
