/*
 * Implements ConfInstStateHandler by mapping an instance type plus a session or sink type to a
 * ConfInstSession, then calling initialize or unInitialize on it. Sessions come from the instance
 * that ConfInstManager.getConfInst resolves. Sinks come from getConfInstSink, which picks a
 * callback sink or a share sink singleton for instance types 1, 2 and 4. A missing target is
 * logged and reported through DebugUtils.throwIllegalThreadState before the call returns without
 * touching any session.
 */
package com.belrozo.videobox.conference.module.confinst;

import com.belrozo.videobox.conference.jni.ZmConfBoMasterCallback;
import com.belrozo.videobox.conference.jni.ZmConfDefaultCallback;
import com.belrozo.videobox.conference.jni.ZmConfGRCallback;
import com.belrozo.videobox.conference.jni.share.ZmBoMasterShareSink;
import com.belrozo.videobox.conference.jni.share.ZmDefaultShareSink;
import com.belrozo.videobox.conference.jni.share.ZmGRShareSink;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.DebugUtils;
import us.zoom.libtools.utils.ZmAppUtils;
import us.zoom.proguard.ConfInstStateHandler;

public class ConfInstStateMgr implements ConfInstStateHandler {
    private static final String TAG = "ZmConfInstStateMgr";
    
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static ConfInstStateMgr instance;

    private ConfInstStateMgr() {
    }

    public synchronized static ConfInstStateMgr getInstance() {
        if (instance == null) {
            instance = new ConfInstStateMgr();
        }
        return instance;
    }

    @Override
    public void initConfInstSession(int confinstType, int confInstSessionType) {
        
        // The instance type goes through getConfInst, so 0 means the current type and a type that
        // was never put uses that method's fallbacks.
        ConfInstSession confInstSession = ConfInstManager.getInstance().getConfInst(confinstType).getConfInstSession(confInstSessionType);
        
        if (confInstSession == null) {
            ZMLog.e(TAG, "initConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            DebugUtils.throwIllegalThreadState(Thread.currentThread().getName() + "confInstSession is null"); 
            return;
        }
        confInstSession.initialize();
        ZMLog.d(TAG, "initConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
    }

    @Override
    public void initConfInstSink(int confinstType, int sinkType) {
        ZMLog.d(TAG, "initConfInstSink confinstType =%d confInstSessionType=%d", confinstType, sinkType);
        // getConfInstSink throws IllegalArgumentException for sink types 0 and 3 paired with an
        // instance type other than 1, 2 or 4, so that case never reaches the null branch; null
        // comes only from other sink types.
        ConfInstSession confInstContext = getConfInstSink(confinstType, sinkType);
        
        if (confInstContext == null) {
            ZMLog.e(TAG, "initConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, sinkType);
            DebugUtils.throwIllegalThreadState(Thread.currentThread().getName() + "confInstContext is null"); 
            return;
        }
        confInstContext.initialize();
    }

    @Override
    public void unInitConfInstSession(int confinstType, int confInstSessionType) {
        // Same lookup as initConfInstSession, so both resolve a type of 0 the same way.
        ConfInstSession confInstSession = ConfInstManager.getInstance().getConfInst(confinstType).getConfInstSession(confInstSessionType);
        
        if (confInstSession == null) {
            ZMLog.e(TAG, "unInitConfInstSession fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            DebugUtils.throwIllegalThreadState(Thread.currentThread().getName() + "confInstSession is null"); 
            return;
        }
        confInstSession.unInitialize();
        ZMLog.d(TAG, "unInitConfInstSession success confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
    }

    @Override
    public void unInitConfInstSink(int confinstType, int confInstSessionType) {
        ZMLog.d(TAG, "unInitConfInstSink confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
        // Same resolution as initConfInstSink: unknown instance types throw from the lookup, and
        // unknown sink types give null.
        ConfInstSession confInstContext = getConfInstSink(confinstType, confInstSessionType);
        
        if (confInstContext == null) {
            ZMLog.e(TAG, "unInitConfInstSink fail confinstType =%d confInstSessionType=%d", confinstType, confInstSessionType);
            DebugUtils.throwIllegalThreadState(Thread.currentThread().getName() + "confInstContext is null"); 
            return;
        }
        confInstContext.unInitialize();
    }
    
    /**
     * Checks for the main thread first, then picks by sink type and instance type. Examples: (2,
     * 3) returns ZmBoMasterShareSink.getInstance(); (3, 0) logs and throws
     * IllegalArgumentException; (1, 5) returns null.
     */
    public ConfInstSession getConfInstSink(int confinstType, int confInstSessionType) {
        if (!ZmAppUtils.isMainThread()) {
            DebugUtils.throwIllegalThreadState("ZmConfInstSinkFactory getConfCallback"); 
        }
        // 0: conf callback sink, 3: share sink
        if (confInstSessionType == 0) {
            if(confinstType == 1) {
                return ZmConfDefaultCallback.getInstance();
            }else if(confinstType == 2) {
                return ZmConfBoMasterCallback.getInstance();
            }else if(confinstType == 4) {
                return ZmConfGRCallback.getInstance();
            } else {
                String errorMsg = "can not getConfSink confinstType=" + confinstType;
                ZMLog.e(TAG, errorMsg);
                throw new IllegalArgumentException("getConfSink confinstType=" + confinstType);
            }
        } else if (confInstSessionType == 3) {
            if(confinstType == 1) {
                return ZmDefaultShareSink.getInstance();
            }else if(confinstType == 2) {
                return ZmBoMasterShareSink.getInstance();
            }else if(confinstType == 4) {
                return ZmGRShareSink.getInstance();
            } else {
                String errorMsg = "can not getConfSink confinstType=" + confinstType;
                ZMLog.e(TAG, errorMsg);
                throw new IllegalArgumentException("getShareSink getConfSink=" + confinstType);
            }
        }
        // Any sink type other than 0 or 3 ends here, and the init and uninit callers log and
        // report the null.
        return null;
    }
}
