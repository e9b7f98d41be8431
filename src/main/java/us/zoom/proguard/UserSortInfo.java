/*
 * Filled through setters before sorting. Identity, talking, reaction and the names are frozen at
 * that point, while hand, audio, interpreter and priority are read live from the stored user on
 * each call. A null user makes every live check false, except isMuted, which then reports muted.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * What the participant list's comparator sorts a row by: a snapshot taken before sorting (the user, whether
 * it is me, talking, reacting, the row's name and group). The rest is read from the snapshot's user.
 */
public class UserSortInfo {
    /**
     * transient keeps the user out of Java serialization; after deserializing it is null, and the
     * live checks fall back to their no-user answers.
     */
    private transient CmmUser user;
    private boolean myself;
    private long nodeId;
    private boolean talking;
    private boolean hasReaction;
    /**
     * Both name fields start empty rather than null, so comparing them needs no null check unless
     * a setter passes null.
     */
    private String screenName = "";
    private boolean subItem;
    private long parentNodeId;
    private String itemName = "";

    public CmmUser getUser() {
        return user;
    }

    public void setUser(CmmUser user) {
        this.user = user;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public boolean hasReaction() {
        return hasReaction;
    }

    public void setHasReaction(boolean hasReaction) {
        this.hasReaction = hasReaction;
    }

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isSubItem() {
        return subItem;
    }

    public void setSubItem(boolean subItem) {
        this.subItem = subItem;
    }

    public long getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(long parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /** Phone and room-system users go after the others. */
    public boolean isLowPriority() {
        return user != null && (user.isPureCallInUser() || user.isH323User());
    }

    public boolean isSharingPureComputerAudio() {
        return user != null && user.isSharingPureComputerAudio();
    }

    public boolean isRaisingHand() {
        return user != null && user.getRaiseHandState();
    }

    public long getRaiseHandTime() {
        // Always 0, so every raised hand reports the same time, and this value never decides an
        // order between them.
        return 0;
    }

    public boolean isInterpreter() {
        return user != null && user.isInterpreter();
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatus() {
        // Null without a user; the two getters below also handle a null status coming from the
        // user.
        return user == null ? null : user.getAudioStatusObj();
    }

    public long getAudioType() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        // Without a status the type is 2; otherwise it is the status's own audio type.
        return status == null ? 2L : status.getAudiotype();
    }

    public boolean isMuted() {
        ConfAppProtos.CmmAudioStatus status = getAudioStatus();
        // A missing status counts as muted.
        return status == null || status.getIsMuted();
    }
}
