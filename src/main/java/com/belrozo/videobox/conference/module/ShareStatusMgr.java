/*
 * Holds process-wide share state for the conference: the share type, a share status code per
 * conference instance type, the preferred share user, and the tempDisablePip and forceResub flags.
 * A single instance is created eagerly, and its constructor registers it with ConfInstManager. A
 * conference-resource release therefore resets only the share type to SHARE_TYPE_NONE. The status
 * map, the preferred user, the ShareStateHolder and both flags keep their values across that
 * release.
 */
package com.belrozo.videobox.conference.module;

import android.util.SparseIntArray;

import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ActiveUserData;
import us.zoom.proguard.ConfResourceReleasable;
import us.zoom.proguard.ShareStateHolder;

public class ShareStatusMgr implements ConfResourceReleasable {
    private static final String TAG = "ZmShareStatusMgr";

    public static final int SHARE_TYPE_NONE = 0;
    public static final int SHARE_TYPE_DEFAULT = 1;
    public static final int SHARE_TYPE_BO_MASTER = 2;

    public static final int CONF_TYPE_DEFAULT = 1;
    public static final int CONF_TYPE_BO_MASTER = 2;

    /**
     * Created when the class loads, and the constructor then calls ConfInstManager.getInstance(),
     * so the first use of this class also creates that manager if it does not exist yet.
     */
    private static ShareStatusMgr instance = new ShareStatusMgr();
    
    private int shareType = SHARE_TYPE_NONE;
    
    private ShareStateHolder shareState = new ShareStateHolder();
    private boolean tempDisablePip = false;
    private boolean forceResub = false;
    private SparseIntArray shareStatusMap = new SparseIntArray();
    /**
     * The (0, 0L) value is also what checkAndResetPreferedShareUser puts back, so callers see the
     * same "no preferred user" value before any set and after a reset.
     */
    private ActiveUserData preferedShareUser = new ActiveUserData(0, 0L);
    
    private ShareStatusMgr() {
        ConfInstManager.getInstance().addReleaseListener(this);
    }
    
    public static ShareStatusMgr getInstance() {
        return instance;
    }
    
    public void setPreferedShareUser(ActiveUserData activeUserData) {
        // activeUserData must be non-null, because toString() in the log line would throw before
        // the field is assigned.
        ZMLog.d(TAG, "setPreferedShareUser, info = " + activeUserData.toString());
        preferedShareUser = activeUserData;
    }
    
    public int getShareType() {
        return shareType;
    }
    
    public ActiveUserData getPreferedShareUser() {
        ZMLog.d(TAG, "getPreferedShareUser, info = " + preferedShareUser.toString());
        return preferedShareUser;
    }
    
    public boolean isForceResub() {
        ZMLog.d(TAG, "isForceResub, mForceResub = " + forceResub);
        return forceResub;
    }
    
    public boolean isTempDisablePip() {
        ZMLog.d(TAG, "isTempDisablePip, isTempDisablePip = " + tempDisablePip);
        return tempDisablePip;
    }

    @Override
    public void releaseConfResource() {
        // Only the share type is reset here; shareStatusMap, preferedShareUser, shareState,
        // tempDisablePip and forceResub are left as they are.
        shareType = SHARE_TYPE_NONE;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
    
    public int getShareStatus(int confinsType) {
        // SparseIntArray.get returns 0 for a key that was never put, so an instance type with no
        // recorded status reads as 0.
        return shareStatusMap.get(confinsType);
    }

    public void setTempDisablePip(boolean isTempDisablePip) {
        ZMLog.d(TAG, "setTempDisablePip, isTempDisablePip = " + isTempDisablePip);
        tempDisablePip = isTempDisablePip;
    }
    
    public void setShareStatus(int confinsType, int shareStatus) {
        // Overwrites any earlier status for the same instance type; the map holds one value per
        // key.
        shareStatusMap.put(confinsType, shareStatus);
    }

    public void checkAndResetPreferedShareUser(int confType, long nodeId) {
        // Resets only when ConfHelper.isSameUser reports that the given instance type and node id
        // match the stored user, so a departing user who is not the preferred one leaves it
        // untouched.
        if (ConfHelper.isSameUser(confType, nodeId, preferedShareUser.getConfInstType(), preferedShareUser.getNodeId())) {
            preferedShareUser = new ActiveUserData(0, 0L);
        }
    }
    
    public ShareStateHolder getShareStateHolder() {
        return shareState;
    }

    /**
     * Writes through to the holder that getShareStateHolder returns, so callers holding that
     * object see the change.
     */
    public void setPendingSharing(boolean pendingSharing) {
        shareState.setPendingSharing(pendingSharing);
    }

    public void setForceResub(boolean forceResub) {
        ZMLog.d(TAG, "setForceResub, forceResub = " + forceResub);
        this.forceResub = forceResub;
    }
}
