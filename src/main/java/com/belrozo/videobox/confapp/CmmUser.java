/*
 * Holds one participant's state in plain fields, changed only through setters: a fixed node id
 * that also serves as the unique user id, plus the screen name, roles, reactions, feedback, raised
 * hand, waiting room and backstage flags, encryption membership and mute state. Identity and
 * device queries that have no field return empty strings, 0, false or default protos, so callers
 * get no nulls from them. The audio status is built fresh from the mute flag on each call;
 * CmmUserList finds users by node id, and AudioSessionMgr flips the mute flag.
 */
package com.belrozo.videobox.confapp;

/**
 * Stand-in for a meeting engine user (no native engine here). The engine hands out users by handle; in the
 * stand-in the handle is the user's node id. A user has a node id and a screen name; the stand-in meeting
 * has plain participants (one of them the host): no phone, room system or interpreter users; in a webinar
 * some of them are in its backstage (green room).
 */
public class CmmUser {
    /**
     * Final and also returned by getUniqueUserID, so the two ids are always equal and
     * CmmUserList's lookups by either id find the same user.
     */
    private final long nodeId;
    private String screenName = "";
    private boolean viewOnlyUserCanTalk;
    private boolean inGreenRoom;
    /**
     * Starts as an empty tag with all colours 0, so getUserNameTag returns a non-null tag unless
     * null is passed to setUserNameTag; CmmSessionBrandingAppearanceConfig reads its colours.
     */
    private CmmUserNameTag userNameTag = new CmmUserNameTag("", "", "", 0, 0, 0);
    private boolean host;
    private boolean coHost;
    private boolean raiseHand;
    private int feedback;
    private int emojiReactionType;
    private int emojiReactionSkinTone;
    private String emojiReaction = "";
    private boolean silentMode;
    private boolean kbCrypto;
    private boolean audioMuted;

    public CmmUser(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getUniqueUserID() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    public boolean containsKeyInScreenName(String key) {
        // Case-insensitive substring match: with the screen name "Room A", the key "ROOM" matches.
        // A null key gives false.
        return key != null && screenName.toLowerCase().contains(key.toLowerCase());
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        // Built on every call from audioMuted alone, so the proto always shows the current mute
        // state and its other fields keep their proto defaults.
        return ConfAppProtos.CmmAudioStatus.newBuilder().setIsMuted(audioMuted).build();
    }

    public void setAudioMuted(boolean audioMuted) {
        this.audioMuted = audioMuted;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        // Returns the default video status proto on each call; no video state is kept.
        return ConfAppProtos.CmmVideoStatus.getDefaultInstance();
    }

    public ConfAppProtos.CmmIdpIdentity getIdpIdentity() {
        return ConfAppProtos.CmmIdpIdentity.getDefaultInstance();
    }

    public String getAttendeeID() {
        return "";
    }

    public String getConfUserID() {
        return "";
    }

    public String getEmail() {
        return "";
    }

    public String getLocalPicPath() {
        return "";
    }

    public String getSmallPicPath() {
        return "";
    }

    public String getUserDeviceId() {
        return "";
    }

    /** The user's name tag (empty until one is set). */
    public CmmUserNameTag getUserNameTag() {
        return userNameTag;
    }

    public void setUserNameTag(CmmUserNameTag userNameTag) {
        this.userNameTag = userNameTag;
    }

    public String getUserGUID() {
        return "";
    }

    public int getAudioConnectStatus() {
        return 0;
    }

    public int getFeedback() {
        return feedback;
    }

    public int getEmojiReactionType() {
        return emojiReactionType;
    }

    public int getEmojiReactionSkinTone() {
        return emojiReactionSkinTone;
    }

    /** The emoji of the user's reaction chosen from all emojis; "" for none. */
    public String getEmojiReaction() {
        return emojiReaction;
    }

    public int getSkinTone() {
        return 0;
    }

    public int getInterpreterActiveLan() {
        return 0;
    }

    public int getParticipantActiveLan() {
        return 0;
    }

    /** 3 (authenticated) for a user of an end-to-end encrypted meeting. */
    public int getUserAuthStatus() {
        // Follows encryption membership: kbCrypto true gives 3, and false gives 0.
        return kbCrypto ? 3 : 0;
    }

    public boolean canActAsCCEditor() {
        return false;
    }

    public boolean canEditCC() {
        return false;
    }

    public boolean getRaiseHandState() {
        return raiseHand;
    }

    /** The user waits in the waiting room. */
    public boolean inSilentMode() {
        // Read by CmmUserList.getClientWithoutOnHoldUserCount, which leaves users with this flag
        // out of its count.
        return silentMode;
    }

    public boolean isBOModerator() {
        return false;
    }

    public boolean isCoHost() {
        return coHost;
    }

    public boolean isFailoverUser() {
        return false;
    }

    public boolean isH323User() {
        return false;
    }

    public boolean isHost() {
        return host;
    }

    public boolean isIdpIdentitySharing() {
        return false;
    }

    public boolean isInAttentionMode() {
        return false;
    }

    /** The user is in the webinar's backstage (green room). */
    public boolean isInGreenRoom() {
        return inGreenRoom;
    }

    public void setInGreenRoom(boolean inGreenRoom) {
        this.inGreenRoom = inGreenRoom;
    }

    public boolean isInterpreter() {
        return false;
    }

    public boolean isJoiningGR() {
        return false;
    }

    public boolean isLeavingSilentMode() {
        return false;
    }

    public boolean isMMRUser() {
        return false;
    }

    public boolean isMultiStreamParentUser() {
        return false;
    }

    public boolean isNonVerbalFeedbackExpired() {
        return false;
    }

    public boolean isPureCallInUser() {
        // Always false, so CmmUserList's phone-user option never changes its count.
        return false;
    }

    public boolean isRecording() {
        return false;
    }

    public boolean isSZRUser() {
        return false;
    }

    public boolean isSharingPureComputerAudio() {
        return false;
    }

    public boolean isUnencrypted() {
        return false;
    }

    public boolean isUserInKbCrypto() {
        return kbCrypto;
    }

    public boolean isViewOnlyUserCanTalk() {
        return viewOnlyUserCanTalk;
    }

    public boolean supportSwitchCam() {
        return false;
    }

    public void setScreenName(String screenName) {
        // Null becomes an empty string, so containsKeyInScreenName can call toLowerCase without a
        // check.
        this.screenName = screenName == null ? "" : screenName;
    }

    /** The user's current reaction: one of the reaction emojis (type, skin tone) or any emoji. */
    public void setEmojiReaction(int type, int skinTone, String emoji) {
        this.emojiReactionType = type;
        this.emojiReactionSkinTone = skinTone;
        // A null emoji is stored as an empty string, so getEmojiReaction never returns null; type
        // and skin tone are stored as given, without checks.
        this.emojiReaction = emoji == null ? "" : emoji;
    }

    /** The user's non-verbal feedback (yes, no, slower, faster, coffee...; 0 for none). */
    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public void setRaiseHandState(boolean raiseHand) {
        this.raiseHand = raiseHand;
    }

    /** The engine gives or takes the co-host role. */
    public void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    /** The engine gives or takes the host role. */
    public void setHost(boolean host) {
        // Independent of setCoHost, so a user can be both; AudioSessionMgr.canUnmuteMyself accepts
        // either role.
        this.host = host;
    }

    /** Set when the host lets this view-only user talk (or takes it back). */
    public void setViewOnlyUserCanTalk(boolean viewOnlyUserCanTalk) {
        this.viewOnlyUserCanTalk = viewOnlyUserCanTalk;
    }

    public void setInSilentMode(boolean silentMode) {
        // A per-user flag, kept apart from CmmConfContext's meeting-level waiting flag.
        this.silentMode = silentMode;
    }

    /** The user takes part in the meeting's end-to-end encryption. */
    public void setUserInKbCrypto(boolean kbCrypto) {
        // Also switches getUserAuthStatus between 3 and 0.
        this.kbCrypto = kbCrypto;
    }
}
