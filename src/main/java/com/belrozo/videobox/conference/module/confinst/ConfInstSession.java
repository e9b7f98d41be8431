/*
 * Base for conference-instance sessions and sinks, holding the instance type and an initialized
 * flag. Sessions for types 1 and 4 begin initialized at construction; other types start
 * uninitialized until initialize() runs. initialize and unInitialize set and clear the flag and
 * expect the main thread, reporting any other thread through DebugUtils first.
 */
package com.belrozo.videobox.conference.module.confinst;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.ZmAppUtils;

public abstract class ConfInstSession {
    /**
     * Fixed at construction; public and final, so it is read directly as well as through
     * getConfinstType.
     */
    public final int mConfinstType;
    protected boolean mIsInitialized;

    protected ConfInstSession(int confinstType) {
        mConfinstType = confinstType;
        // default (1) and GR (4) conf instances start out initialized
        if (confinstType == 1) {
            mIsInitialized = true;
        } else if (confinstType == 4) {
            mIsInitialized = true;
        }
    }
    
    public int getConfinstType() {
        return mConfinstType;
    }
    
    protected abstract String getTag();
    
    public void initialize() {
        ZMLog.i(getTag(), "initialize");
        // The thread check comes before the flag change, so the flag is written only if that call
        // returns.
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState(getTag() + "initialize"); 
        }
        mIsInitialized = true;
    }
    
    public boolean isInit() {
        return mIsInitialized;
    }
    
    public void unInitialize() {
        ZMLog.i(getTag(), "unInitialize");
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState(getTag() + "unInitialize"); 
        }
        mIsInitialized = false;
    }
}
