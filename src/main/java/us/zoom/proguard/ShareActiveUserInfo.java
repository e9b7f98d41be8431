package us.zoom.proguard;

/**
 * The share source shown in one slot of ShareUiEventMgr: the conference instance type and the user whose share
 * it is (the source id; 0 when nobody shares).
 */
public class ShareActiveUserInfo extends ActiveUserData {

    public ShareActiveUserInfo(int confInstType, long sourceId) {
        super(confInstType, sourceId);
    }

    public long getSourceId() {
        return getUserId();
    }
}
