/*
 * Captures a chat participant's state once, at construction, from a CmmUser and related conference
 * lookups, and exposes it through getters for chat views and for ChatItemComparator. This class
 * fills its own fields only when the user is a view-only user who can talk. For a null user, or
 * any other user, the fields keep their defaults, including audio type 2 and muted. Nothing is
 * refreshed after construction.
 */
package com.belrozo.videobox.plist.item;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.ConfChatAttendeeItem;

import us.zoom.proguard.AudioStatusHelper;
import us.zoom.proguard.PListItem;

public class ChatUserItem extends PListItem {

    /**
     * Determine if the user is in attention mode
     */
    private boolean inAttentionMode;
    /**
     * Because the default is 2, an item with no loaded audio status counts as type 2, which
     * ChatItemComparator places last and isAudioOn treats as off.
     */
    private long audioType = 2L;
    private boolean talkEnabled;
    private boolean specialRole;
    private boolean unmuted;
    private int skinTone = 0;
    private boolean guest;
    private boolean handRaised;

    public ChatUserItem(CmmUser user) {
        super(user);
        if (user == null) {
            return;
        }

        if (user.isViewOnlyUserCanTalk()) {
            setScreenName(user.getScreenName());
            setNodeId(user.getNodeId());

            // Talk is enabled only when canTalk reports true for this user and isTalkRestricted
            // reports false.
            talkEnabled = ConfHelper.canTalk(user) && !ConfHelper.isTalkRestricted();
            // When no QA buddy exists for this node id, the special role and skin tone keep their
            // defaults.
            ZoomQABuddy buddy = ConfHelper.getQABuddy(getNodeId());
            if (buddy != null) {
                specialRole = MeetingUserUtils.isSpecialRole(buddy.getJID());
            }
            inAttentionMode = user.isInAttentionMode();
            guest = ConfHelper.isGuest(user);
            handRaised = user.getRaiseHandState();
            if (buddy != null) {
                skinTone = buddy.getSkinTone();
            }
            // The audio state is loaded last, because the lookup uses the node id set just above.
            loadAudioStatus(getNodeId());
        }
    }

    /**
     * When no status is found, both fields keep their current values. Otherwise unmuted is the
     * inverse of the status's mute flag.
     */
    protected void loadAudioStatus(long userId) {
        ConfAppProtos.CmmAudioStatus audioStatus = AudioStatusHelper.getAudioStatus(1, userId);
        if (audioStatus != null) {
            unmuted = !audioStatus.getIsMuted();
            audioType = audioStatus.getAudiotype();
        }
    }


    public long getAudioType() {
        return audioType;
    }

    /**
     * Returns null when no QA buddy exists for this node id, so callers must check the result.
     */
    public ConfChatAttendeeItem toChatAttendeeItem() {
        ZoomQABuddy buddy = ConfHelper.getQABuddy(getNodeId());
        if (buddy != null) {
            return new ConfChatAttendeeItem(buddy);
        } else {
            return null;
        }
    }

    public int getSkinTone() {
        return skinTone;
    }

    public boolean isInAttentionMode() {
        return inAttentionMode;
    }

    public boolean isUnmuted() {
        return unmuted;
    }

    public boolean isSpecialRole() {
        return specialRole;
    }

    public boolean isTalkEnabled() {
        return talkEnabled;
    }

    public long getUserId() {
        return getNodeId();
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isHandRaised() {
        return handRaised;
    }

    /** The skin tone of the raised hand's picture. */
    public int getRaiseHandReactionType() {
        return skinTone;
    }

    /**
     * Returns the inverse of the attention-mode flag.
     */
    public boolean isAttentive() {
        return !inAttentionMode;
    }

    /**
     * Audio counts as on only when the user is unmuted and the audio type is not 2; for example,
     * an unmuted user on type 2 gives false.
     */
    public boolean isAudioOn() {
        return unmuted && audioType != 2L;
    }
}
