/*
 * One eagerly created instance serves both as the process engine and as its SDK view. Readiness
 * follows the application object, while the conference app is always reported as not created. The
 * PBX and heartbeat calls do nothing.
 */
package com.belrozo.videobox.mainboard;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Stand-in for the meeting engine's mainboard (the native engine instance of the process; no native engine
 * here). In SDK mode the SDK's mainboard is this one; the stand-in engine never creates the meeting's
 * conference app, so SDK calls that need it keep their request for later.
 */
public class Mainboard {
    /**
     * Created when the class loads, so getMainboard never returns null.
     */
    private static final Mainboard mainboard = new Mainboard();

    public static Mainboard getMainboard() {
        return mainboard;
    }

    public Mainboard getSdkMainBoard() {
        // Returns the same object, so the two views share all their state.
        return this;
    }

    /** The engine is up once the SDK's application object is initialized. */
    public boolean isInitialized() {
        // True once the application instance exists; before that, callers see the engine as not
        // started.
        return VideoBoxApplication.getInstance() != null;
    }

    public boolean isSDKConfAppCreated() {
        // Always false, so callers waiting for the conference app never proceed here.
        return false;
    }

    /** The phone account's extension number: the stand-in engine has no phone to give it to. */
    public void setPBXExtensionNumber(String extension) {
    }

    /** The SDK's keep-alive in a single process: the stand-in engine runs in this process and needs none. */
    public void heartBeat4SingleProcess() {
    }
}
