package com.belrozo.videobox.conference.module;

import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * Meeting features that the app's configuration turns off. None is turned off in this app.
 */
public class ConfModuleFeatureMgr {
    private static final ConfModuleFeatureMgr INSTANCE = new ConfModuleFeatureMgr();

    public static ConfModuleFeatureMgr getInstance() {
        return INSTANCE;
    }

    public boolean isCameraSwitchDisabled() {
        return false;
    }

    /** How many users the meeting has. */
    public int getUserCount() {
        return ConfInstManager.getInstance().getDefaultConfInst().getUserCount(true);
    }
}
