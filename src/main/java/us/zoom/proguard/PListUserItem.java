/*
 * Snapshot of a meeting user's row, built on top of ConfUserItem. The constructor reads the audio,
 * video, hand, avatar and device state once, so the row does not follow later changes until it is
 * rebuilt. Several getters return fixed values, so rows never report a breakout room, pronouns,
 * unread messages or lost attention.
 */
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * A participant-list row for a user in the meeting, read from the user when the row is made. Without a user
 * it is one of the list's made-up rows: type 1 the remote admin, type 2 the assistant admin.
 */
public class PListUserItem extends ConfUserItem {
    /**
     * Defaults to 0, meaning a real user's row, until setType marks an admin row.
     */
    private int type;
    private boolean selected;
    private boolean inMeeting;
    private boolean hasMultiStream;
    private boolean showMultiUser;
    private String avatarPath;
    private boolean avatarLoaded;
    private final boolean audioOn;
    private final long audioType;
    private final boolean videoOn;
    private final boolean handRaised;
    private boolean inWebinar;
    /**
     * Stays empty for rows made without a user, so all such rows share the same key.
     */
    private String e2eIds = "";

    public PListUserItem(CmmUser user) {
        super(user);
        ConfAppProtos.CmmAudioStatus audio = user == null ? null : user.getAudioStatusObj();
        // A missing audio status, whether from no user or no status object, is stored as type 2.
        audioType = audio == null ? 2L : audio.getAudiotype();
        // Audio counts as on only with a status, a type other than 2, and not muted. For example,
        // type 0 unmuted gives true, type 0 muted gives false, and no status gives type 2 and
        // false.
        audioOn = audio != null && audioType != 2L && !audio.getIsMuted();
        ConfAppProtos.CmmVideoStatus video = user == null ? null : user.getVideoStatusObj();
        // True only when a video status exists and reports sending.
        videoOn = video != null && video.getIsSending();
        handRaised = user != null && user.getRaiseHandState();
        if (user != null) {
            avatarPath = user.getSmallPicPath();
            // The conf user id and device id are joined with no separator.
            e2eIds = user.getConfUserID() + user.getUserDeviceId();
        }
    }

    /**
     * The node id from the base, not a separate user id.
     */
    public long getUserId() {
        return getNodeId();
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 0 for a user's row, 1 the remote admin, 2 the assistant admin. */
    public int getAdminType() {
        return type;
    }

    public void setName(String name) {
        setScreenName(name);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    /** Important-tag rows (interpreters, sign language) are grouped apart; this meeting has none. */
    public boolean hasImpTag() {
        return false;
    }

    public long getParentUserId() {
        // Read from ConfUserItem; hasParentUser treats values above 0 as a real parent.
        return getParentNodeId();
    }

    public boolean isMultiStreamChild() {
        return isSubItem();
    }

    public boolean hasMultiStream() {
        return hasMultiStream;
    }

    public void setHasMultiStream(boolean hasMultiStream) {
        this.hasMultiStream = hasMultiStream;
    }

    public boolean isShowMultiUser() {
        return showMultiUser;
    }

    public void setShowMultiUser(boolean showMultiUser) {
        this.showMultiUser = showMultiUser;
    }

    public boolean isAudioOn() {
        return audioOn;
    }

    public long getAudioType() {
        return audioType;
    }

    public boolean isVideoOn() {
        return videoOn;
    }

    /**
     * Returns the same sending flag as isVideoOn.
     */
    public boolean hasVideo() {
        return videoOn;
    }

    public boolean isHandRaised() {
        return handRaised;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public boolean isAvatarLoaded() {
        return avatarLoaded;
    }

    public void setAvatarLoaded(boolean avatarLoaded) {
        this.avatarLoaded = avatarLoaded;
    }

    public void setInWebinar(boolean inWebinar) {
        this.inWebinar = inWebinar;
    }

    /** The row is a stream under another user's row. */
    public boolean hasParentUser() {
        // For example, a parent node id of 0 or below means the row is a top-level user.
        return getParentNodeId() > 0;
    }

    /** The key the end-to-end list counts a device's joins by: conf user id and device id. */
    public String getE2eIds() {
        return e2eIds;
    }

    /** The user is in a breakout room (none open in the stand-in meetings). */
    public boolean isInBO() {
        return false;
    }

    public String getPronouns() {
        return "";
    }

    /** The user looks at the meeting (attention tracking is off in the stand-in meetings). */
    public boolean hasAttention() {
        return true;
    }

    /** Chat messages from the user I haven't read (the list shows them outside a meeting only). */
    public int getUnreadCount() {
        return 0;
    }
}
