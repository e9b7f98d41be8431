/*
 * One eager instance holds the layout data and a set of node ids whose video background is erased.
 * The scene controller is the host of the default conference instance. My background is erased
 * when my node id is in the set. clearData empties both the layout and the set.
 */
package com.belrozo.videobox.confapp.meeting.immersive;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The immersive view of the meeting: its layout data (ZmImmersiveDataMgr) and the users whose video background
 * is erased there. The host controls the scene.
 */
public class ZmImmersiveMgr {
    private static final ZmImmersiveMgr INSTANCE = new ZmImmersiveMgr();

    private final ZmImmersiveDataMgr dataMgr = new ZmImmersiveDataMgr();
    /**
     * Holds node ids; shouldEraseMyVideoBackground reads it and both clear methods empty it.
     */
    private final Set<Long> eraseBackgroundUsers = new HashSet<>();
    @Nullable

    public static ZmImmersiveMgr getInstance() {
        return INSTANCE;
    }

    public ZmImmersiveDataMgr getDataMgr() {
        return dataMgr;
    }

    /** The immersive page now resumed (null while none is). */
    public void setCurrentResumedFragment(@Nullable Fragment fragment) {
    }

    /** Immersive view is turned off for this client; the engine's immersive mode then is ignored. */
    public boolean isImmerseModeDisabled() {
        return false;
    }

    /** Whether the immersive view shows a share now: that needs an immersive layout, and none is installed. */
    public boolean isInImmersiveShareFragment() {
        return false;
    }

    /** The toolbar showed or hid: the immersive scene is laid out anew (no immersive layout is installed, so none is). */
    public void onToolbarVisibilityChanged() {
    }

    public boolean isSceneController() {
        // Returns false while there is no myself, as shouldEraseMyVideoBackground does.
        CmmUser myself = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
        return myself != null && myself.isHost();
    }

    public void clearData() {
        // The data manager keeps its resource path; only the XML and the layout are reset.
        dataMgr.clear();
        eraseBackgroundUsers.clear();
    }

    public void clearInSceneUserSet() {
    }

    /** Whether my video's background is erased in the immersive scene. */
    public boolean shouldEraseMyVideoBackground() {
        CmmUser myself = ConfInstManager.getInstance().getDefaultConfInst().getMyself();
        return myself != null && eraseBackgroundUsers.contains(myself.getNodeId());
    }

    /**
     * Empties only the set and leaves the layout data as it is.
     */
    public void clearEraseBackgroundUserSet() {
        eraseBackgroundUsers.clear();
    }
}
