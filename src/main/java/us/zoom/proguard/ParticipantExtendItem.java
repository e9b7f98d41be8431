/*
 * Per-row cache the list comparator sorts by. The caller fills the plain fields with setters and
 * keeps a reference to the meeting user. The user-derived getters read that user live, so they
 * reflect its current state, not the state when the item was filled. With no user set, those
 * getters report false, a null status and audio type 2.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * What the participant list sorts a row by, cached before sorting (ItemComparator.fillItems /
 * fillUserItems): the meeting user behind the row and its flags. The user's own state (phone, computer
 * audio, hand, interpreter, audio) is read from the cached user.
 */
public class ParticipantExtendItem {
    /**
     * Transient, so Java serialization drops it; a deserialized item has a null user and falls
     * back to the defaults in the getters below.
     */
    private transient CmmUser user;
    private long userId;
    private long parentUserId;
    private boolean childItem;
    private String itemName;
    private String screenName;
    private boolean myself;
    private boolean webUser;
    private boolean host;
    private long raiseHandTime;

    public CmmUser getUser() {
        return user;
    }

    public void setUser(CmmUser user) {
        this.user = user;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getParentUserId() {
        return parentUserId;
    }

    public void setParentUserId(long parentUserId) {
        this.parentUserId = parentUserId;
    }

    public boolean isChildItem() {
        return childItem;
    }

    public void setChildItem(boolean childItem) {
        this.childItem = childItem;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isWebUser() {
        return webUser;
    }

    public void setWebUser(boolean webUser) {
        this.webUser = webUser;
    }

    public boolean isHost() {
        return host;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public long getRaiseHandTime() {
        return raiseHandTime;
    }

    public void setRaiseHandTime(long raiseHandTime) {
        this.raiseHandTime = raiseHandTime;
    }

    /** Joined by phone only. */
    public boolean isCallUser() {
        // Reads the cached user at call time, not at fill time.
        return user != null && user.isPureCallInUser();
    }

    public boolean isSharingPureComputerAudio() {
        return user != null && user.isSharingPureComputerAudio();
    }

    public boolean getRaiseHandState() {
        return user != null && user.getRaiseHandState();
    }

    public boolean isInterpreter() {
        return user != null && user.isInterpreter();
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatus() {
        return user == null ? null : user.getAudioStatusObj();
    }

    public long getAudioType() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        // Without a user or an audio status this gives 2, matching the default PListUserItem uses.
        return status == null ? 2L : status.getAudiotype();
    }

    public boolean isMuted() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        // Without a status the user counts as not muted.
        return status != null && status.getIsMuted();
    }
}
