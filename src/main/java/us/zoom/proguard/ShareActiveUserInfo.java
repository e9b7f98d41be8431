/*
 * Extends ActiveUserData with a share state read once in the constructor, so later share changes
 * are not reflected and a new instance is needed to see them. Both id getters return the same
 * getUserId value.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

/**
 * The share source shown in one slot of ShareUiEventMgr: the conference instance type and the user whose share
 * it is (the source id; 0 when nobody shares), with the instance's share state when it was made (its visible
 * share status: 0 nobody shares, 2 I share, 3 another user shares).
 */
public class ShareActiveUserInfo extends ActiveUserData {
    private final int shareState;

    public ShareActiveUserInfo(int confInstType, long sourceId) {
        super(confInstType, sourceId);
        // Looks up the instance of the type given, not the current instance.
        IConfInst confInst = ConfInstManager.getInstance().getConfInst(confInstType);
        ShareSessionMgr share = confInst == null ? null : confInst.getShareObj();
        // A missing conference instance or share object gives 0, the same as nobody sharing.
        shareState = share == null ? 0 : share.getVisibleShareStatus();
    }

    public long getSourceId() {
        return getUserId();
    }

    /** The user whose share it is. */
    public long getActiveUserId() {
        return getUserId();
    }

    public int getShareState() {
        return shareState;
    }
}
