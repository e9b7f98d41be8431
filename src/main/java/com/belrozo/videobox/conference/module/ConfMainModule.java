/*
 * Holds the app state as the meeting module last heard it, in one process-wide instance.
 */
package com.belrozo.videobox.conference.module;

/** The meeting module's view of the app: its state (0 in front). */
public class ConfMainModule {
    private static final ConfMainModule INSTANCE = new ConfMainModule();
    /**
     * Java's default 0 means the app counts as in front until updateAppState stores another value.
     */
    private int appState;

    public static ConfMainModule getInstance() {
        return INSTANCE;
    }

    public void updateAppState(int appState) {
        this.appState = appState;
    }

    public int getAppState() {
        return appState;
    }
}
