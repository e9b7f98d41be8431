/*
 * Registry of conference instances keyed by integer instance type, and the hub that releases
 * conference resources. getConfInst resolves a type, where 0 means the current one, to an instance
 * added with putConfInst, or to a per-type singleton when none was added. The current type lives
 * in confinstType; updateConfinstType recomputes it from GR state and a release resets it to 1.
 * releaseConfResource releases the registered instances, then every release listener, then the
 * five caches and any other Releasable, and finally drops the temporary listeners. Most other
 * public methods are aliases that forward to the current instance, the default instance or a
 * singleton manager.
 */
package com.belrozo.videobox.conference.module.confinst;

import com.belrozo.videobox.confapp.CmmUserList;

import us.zoom.proguard.ConfUserMgr;
import us.zoom.proguard.PresentingState;

import com.belrozo.videobox.confapp.CmmConfLTTMgr;

import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import android.util.SparseArray;

import com.belrozo.videobox.confapp.AudioSessionMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.ConfUIStatusMgr;
import com.belrozo.videobox.conference.module.ImmersiveStatusMgr;
import com.belrozo.videobox.conference.jni.annotation.AnnotationSession;
import com.belrozo.videobox.conference.jni.confinst.IConfContext;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.conference.jni.confinst.ZmBaseConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmBoMasterConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.ZmGRConfInst;
import com.belrozo.videobox.conference.state.ConfStateMgr;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ConfVideoCache;
import us.zoom.proguard.Releasable;
import us.zoom.proguard.UserMatcher;
import us.zoom.proguard.ConfShareCache;
import us.zoom.proguard.ConfChatCache;
import us.zoom.proguard.ConfAudioCache;
import us.zoom.proguard.ConfUserCache;

public class ConfInstManager implements ConfResourceReleasable {
    
    private final static String TAG = "ZmConfInstMgr";

    /**
     * Created lazily under the class lock in getInstance; the ShareStatusMgr and VideoStatusMgr
     * constructors call getInstance to register themselves.
     */
    private static ConfInstManager instance;
    
    /**
     * Holds instances added with putConfInst; it is cleared on every release, so instances must be
     * put again for the next conference.
     */
    private SparseArray<ZmBaseConfInst> confInsts = new SparseArray<>();
    /**
     * A HashSet, so a listener added twice is stored and notified once, and the order in which
     * listeners are notified is unspecified.
     */
    private HashSet<ConfResourceReleasable> releaseListeners = new HashSet<>();
    private HashSet<Releasable> releasables = new HashSet<>();
    /**
     * addTempListener puts a listener only in this list. At the end of a release each entry is
     * removed from releaseListeners and the list is cleared, so a listener also added through
     * addReleaseListener gets one release callback and is then dropped.
     */
    private List<ConfResourceReleasable> tempListeners = new ArrayList<>();
    
    /**
     * Read by getConfInst when asked for type 0; it is 1 at start and after each release,
     * otherwise set by updateConfinstType.
     */
    private int confinstType = 1;
    private final ConfUserCache userCache;
    private final ConfShareCache shareCache;
    private final ConfVideoCache videoCache;
    private final ConfAudioCache audioCache;
    private final ConfChatCache chatCache;

    /**
     * The caches are created once and added to releasables, so every release clears them while the
     * objects themselves last as long as this manager.
     */
    private ConfInstManager() {
        userCache = new ConfUserCache();
        shareCache = new ConfShareCache();
        videoCache = new ConfVideoCache();
        audioCache = new ConfAudioCache();
        chatCache = new ConfChatCache();

        releasables.add(userCache);
        releasables.add(shareCache);
        releasables.add(videoCache);
        releasables.add(audioCache);
        releasables.add(chatCache);
    }
    
    /**
     * Returns 4 while GRMgr reports being in GR; every other case, including a BO meeting, yields
     * 1.
     */
    private int computeConfinstType() {
        // 4: GR conf instance, 1: default conf instance
        if (GRMgr.getInstance().isInGR()) {
            return 4;
        } else if (ConfHelper.isInBOMeeting()) {
            return 1;
        }
        return 1;
    }
    
    public static synchronized ConfInstManager getInstance() {
        if (instance == null) {
            instance = new ConfInstManager();
        }
        return instance;
    }

    /**
     * Does not reject null; a null entry is skipped by the null test in releaseConfResource.
     */
    public void addReleaseListener(ConfResourceReleasable releaseListener) {
        releaseListeners.add(releaseListener);
    }
    
    public void addTempListener(ConfResourceReleasable listener) {
        if (listener != null) {
            tempListeners.add(listener);
        }
    }

    /**
     * Example: with confinstType 4 and nothing put for 4, getConfInst(0) queries 4 and returns
     * ZmGRConfInst.getInstance(). getConfInst(3) with nothing put falls through to the default
     * base instance, since only 2 and 4 have their own fallbacks.
     */
    public IConfInst getConfInst(int type) {
        ZMLog.d(TAG, "getConfInst confinstType=%d,mConfinstType=%d", type, confinstType);
        // 0 means the current conf instance type
        int queryType = type == 0 ? confinstType : type;

        ZmBaseConfInst confInst = confInsts.get(queryType);
        ZMLog.d(TAG, "getConfInst confInst=" + confInst);

        return confInst != null ? confInst
                : queryType == 2 ? ZmBoMasterConfInst.getInstance()
                        : queryType == 4 ? ZmGRConfInst.getInstance()
                                : ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    /** Whether the meeting blocks taps on its video (the main thumbnail's preview); nothing of the engine stand-in blocks them. */
    public boolean isBlocked() {
        return false;
    }

    public IConfStatus getConfStatus(int type) {
        return getConfInst(type).getConfStatusObj();
    }

    /**
     * Context of the current instance, unlike getConfContext() further down, which always uses the
     * default instance.
     */
    public IConfContext getConfContext2() {
        return getCurrentConfInst().getConfContext();
    }

    public IConfInst getCurrentConfInst() {
        ZMLog.d(TAG, "getCurrentConfInst mConfinstType=%d", confinstType);
        return getConfInst(confinstType);
    }

    public IConfStatus getCurrentConfStatus() {
        return getCurrentConfInst().getConfStatusObj();
    }

    /**
     * Both default-instance getters lock on this manager while delegating to ZmDefaultConfInst's
     * own static accessors.
     */
    public synchronized IDefaultConfInst getDefaultConfInst() {
        return ZmDefaultConfInst.getDefaultConfInst();
    }

    public synchronized IConfInst getBaseDefaultConfInst() {
        return ZmDefaultConfInst.getBaseDefaultConfInst();
    }

    public IDefaultConfStatus getDefaultConfStatus() {
        return getBaseDefaultConfInst().getConfStatusObj();
    }

    /**
     * Always the default instance's context, whatever confinstType is; callers in VideoStatusMgr
     * check the result for null.
     */
    public IDefaultConfContext getDefaultConfContext() {
        return ZmDefaultConfInst.getDefaultConfInst().getConfContext();
    }

    public ConfAudioCache getAudioCache() {
        return audioCache;
    }

    public ConfVideoCache getVideoCache() {
        return videoCache;
    }

    public boolean isInGR2() {
        return GRMgr.getInstance().isInGR();
    }
    
    /**
     * Only assigns the new type; nothing is released or notified when the type changes.
     */
    public void updateConfinstType(){

        int newConfInstType = computeConfinstType();
        ZMLog.d(TAG, "onConfInstTypeChanged confinstType=%d,newConfInstType=%d", confinstType, newConfInstType);
        
        if (confinstType == newConfInstType) {
            return;
        }
        confinstType = newConfInstType;
    }
    
    @Override
    public void releaseConfResource() {
        // Reset first, so any code run during this release that asks for the current instance
        // resolves type 1.
        confinstType = 1;

        int insts = confInsts.size();
        // Each registered instance is released, walking by index, before the array is cleared;
        // after the clear, lookups during the listener callbacks below get the per-type fallbacks
        // instead of the registered instances.
        for (int i = 0; i < insts; i++) {
            ZmBaseConfInst confInst = confInsts.valueAt(i);
            confInst.releaseConfResource();
        }
        confInsts.clear();

        if (!releaseListeners.isEmpty()) {
            for (ConfResourceReleasable releaseListener : releaseListeners) {
                if (releaseListener != null) {
                    releaseListener.releaseConfResource();
                }
            }
        }
        // Covers the five caches plus anything added with addReleasable(Releasable); these entries
        // are never removed, so they are released again on every release.
        if (!releasables.isEmpty()) {
            for (Releasable releasable : releasables) {
                if (releasable != null) {
                    releasable.release();
                }
            }
        }
        // Runs after all callbacks, so a temporary listener that is also in releaseListeners still
        // receives this release before it is dropped.
        releaseListeners.removeAll(tempListeners);
        tempListeners.clear();
    }

    /**
     * Replaces any instance already stored under the same type.
     */
    public void putConfInst(int type, ZmBaseConfInst confInst) {
        confInsts.put(type, confInst);
    }

    /**
     * Unlike getShareObj and getShareMgr, this neither falls back nor treats 0 as the current
     * type; it returns null when nothing was put for the type.
     */
    public ShareSessionMgr getActiveShareObj(int type) {
        ZmBaseConfInst confInst = confInsts.get(type);
        ZMLog.d(TAG, "getActiveShareObj confInst=" + confInst);
        return confInst != null ? confInst.getShareObj() : null;
    }

    public AudioSessionMgr getCurrentAudioObj() {
        IConfInst confInst = getCurrentConfInst();
        ZMLog.d(TAG, "getCurrentAudioObj confinstType=%d", confInst.getConfinstType());
        return confInst.getAudioObj();
    }

    /**
     * Null when getActiveShareObj finds no registered instance for the type; otherwise whatever
     * that share session returns as its annotation session.
     */
    public synchronized AnnotationSession getActiveAnnotationSession(int type) {
        ShareSessionMgr shareSessionMgr = getActiveShareObj(type);
        ZMLog.d(TAG, "getActiveShareObj shareSessionMgr=" + shareSessionMgr);
        return shareSessionMgr == null ? null : shareSessionMgr.getAnnotationSession();
    }

    public ConfChatCache getChatCache() {
        return chatCache;
    }

    public ConfShareCache getShareCache() {
        return shareCache;
    }

    public ConfUserCache getUserCache() {
        return userCache;
    }

    // The same lookups under the names their callers use.
    public IConfInst getConfInst() {
        return getCurrentConfInst();
    }

    /** The captions of the meeting I am in. */
    public CmmConfLTTMgr getCaptionInst() {
        return getCurrentConfInst().getConfLTTMgr();
    }

    public ConfDataHelper getConfDataHelper() {
        return ConfDataHelper.getInstance();
    }

    public IConfInst getCurrentInst() {
        return getCurrentConfInst();
    }

    /**
     * Returns the current conference instance itself, not a list; the typed overload further down
     * forwards to getConfInst.
     */
    public IConfInst getUserList() {
        return getCurrentConfInst();
    }

    public IConfInst getUserMgr() {
        return getCurrentConfInst();
    }

    public IConfInst getUserModule(int type) {
        return getConfInst(type);
    }

    public IDefaultConfInst getMeetingContext() {
        return getDefaultConfInst();
    }

    /**
     * Goes through the default instance, not the current one, so it ignores confinstType.
     */
    public CmmUserList getDefaultUserList() {
        return getDefaultConfInst().getUserList();
    }

    /** The users of a conference instance (none for an unknown instance). */
    public ConfUserMgr getUserMgr(int confInstType) {
        // Builds a new ConfUserMgr around the resolved instance on every call; the type resolves
        // through getConfInst, so 0 means the current instance.
        IConfInst confInst = getConfInst(confInstType);
        return confInst == null ? null : new ConfUserMgr(confInst);
    }

    public IConfInst getVideoMgr() {
        return getCurrentConfInst();
    }

    public IConfInst getVideoConfInst() {
        return getCurrentConfInst();
    }

    public IConfInst getUserList(int type) {
        return getConfInst(type);
    }

    public IConfInst getConfInstByType(int type) {
        return getConfInst(type);
    }

    public IConfInst getCmdHandler() {
        return getCurrentConfInst();
    }

    public IDefaultConfInst getAttendeeMgr() {
        return getDefaultConfInst();
    }

    /**
     * The type is ignored; every call returns the same UserMatcher field.
     */
    public UserMatcher getUserMatcher(int type) {
        return userMatcher;
    }

    public IDefaultConfInst getConfObj() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getConfMgr() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getMainConfInst() {
        return getDefaultConfInst();
    }

    /** The main meeting of breakout rooms: the default conference instance. */
    public IDefaultConfInst getMasterConfInst() {
        return getDefaultConfInst();
    }

    /** Asks the engine for users' verified identities: the default conference instance. */
    public IDefaultConfInst getIdpInfoRequester() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getConfController() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getConfUI() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getDefaultInst() {
        return getDefaultConfInst();
    }

    public IDefaultConfInst getConfApp() {
        return getDefaultConfInst();
    }

    /**
     * Always the default instance's context; the overload taking a type returns an instance
     * instead.
     */
    public IDefaultConfContext getConfContext() {
        return getDefaultConfContext();
    }

    public IConfInst getConfContext(int type) {
        return getConfInst(type);
    }

    /**
     * Reads the status object of the current instance, not the default one.
     */
    public IDefaultConfStatus getConfStatus() {
        return getCurrentConfInst().getConfStatusObj();
    }

    public AudioSessionMgr getAudioMgr() {
        return getCurrentAudioObj();
    }

    public IConfStatus getConfStatusObj() {
        return getCurrentConfStatus();
    }

    public IConfStatus getConfStatusObj(int type) {
        return getConfStatus(type);
    }

    public IConfStatus getConfStatusMgr() {
        return getCurrentConfStatus();
    }

    public IConfStatus getConfStatusByType(int type) {
        return getConfStatus(type);
    }

    public AudioSessionMgr getAudioSessionMgr() {
        return getCurrentAudioObj();
    }

    /**
     * This alias and the five after it all return the same ConfUIStatusMgr singleton.
     */
    public ConfUIStatusMgr getUIStatus() {
        return ConfUIStatusMgr.getInstance();
    }

    public ConfUIStatusMgr getConfStatusInfo() {
        return ConfUIStatusMgr.getInstance();
    }

    public ConfUIStatusMgr getMultiScreenStatus() {
        return ConfUIStatusMgr.getInstance();
    }

    public ConfUIStatusMgr getPipManager() {
        return ConfUIStatusMgr.getInstance();
    }

    public ConfUIStatusMgr getYpMgr() {
        return ConfUIStatusMgr.getInstance();
    }

    public ConfUIStatusMgr getConfUiState() {
        return ConfUIStatusMgr.getInstance();
    }

    /**
     * Both share getters resolve through getConfInst, so 0 means the current type and unregistered
     * types use the fallbacks.
     */
    public ShareSessionMgr getShareMgr(int type) {
        return getConfInst(type).getShareObj();
    }

    public ShareSessionMgr getShareObj(int type) {
        return getConfInst(type).getShareObj();
    }

    public ConfStateMgr getConfState() {
        return ConfStateMgr.getInstance();
    }

    public ImmersiveStatusMgr getImmersiveStatus() {
        return ImmersiveStatusMgr.getInstance();
    }

    public void addConfResourceReleasable(ConfResourceReleasable listener) {
        addReleaseListener(listener);
    }

    /**
     * Added to the same set as the caches, so it is released on every conference release and never
     * removed.
     */
    public void addReleasable(Releasable releasable) {
        releasables.add(releasable);
    }

    /**
     * Overload chosen by parameter type: a ConfResourceReleasable goes into the listener set and
     * gets releaseConfResource, not release.
     */
    public void addReleasable(ConfResourceReleasable listener) {
        addReleaseListener(listener);
    }

    /**
     * Instance field initializers run before the constructor body, whatever their position in the
     * class; these objects are not in releasables, so a release leaves them as they are.
     */
    private final CloudWhiteboardInfo cloudWhiteboardInfo = new CloudWhiteboardInfo();
    private final UserMatcher userMatcher = new UserMatcher();

    public CloudWhiteboardInfo getCloudWhiteboardInfo() {
        return cloudWhiteboardInfo;
    }

    /**
     * Like the fields above, it is created once per manager and kept across releases.
     */
    private final PresentingState presentingState = new PresentingState();

    /** Whether the webinar's presenter prompt shows. */
    public PresentingState getPresentingState() {
        return presentingState;
    }

    public AudioSessionMgr getAudioObj() {
        return getCurrentAudioObj();
    }
}
