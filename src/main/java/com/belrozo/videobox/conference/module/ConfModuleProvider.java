/*
 * Holds one ActiveVideoTracker for the whole process, made together with the singleton and
 * returned as the same object on every call, so all meeting screens share its state.
 */
package com.belrozo.videobox.conference.module;

import us.zoom.proguard.ActiveVideoTracker;

/**
 * What the meeting module keeps for all its screens: the active and deck video users of the meeting (a new
 * meeting screen, or the picture-in-picture one, starts from them).
 */
public class ConfModuleProvider {
    private static final ConfModuleProvider INSTANCE = new ConfModuleProvider();

    private final ActiveVideoTracker activeVideoTracker = new ActiveVideoTracker();

    public static ConfModuleProvider getInstance() {
        return INSTANCE;
    }

    public ActiveVideoTracker getActiveVideoTracker() {
        return activeVideoTracker;
    }
}
