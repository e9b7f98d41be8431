/*
 * Orders chat participant items: users with the special role come first, then any audio type other
 * than 2 ahead of type 2, then, among users not on type 2, unmuted ahead of muted and, among
 * unmuted users, attendees ahead of others, with screen name as the final tie-breaker. Only pairs
 * of ChatUserItem are ranked, and any other pair compares equal.
 */
package com.belrozo.videobox.plist.comparetor;

import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.item.ChatUserItem;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.proguard.PListItem;

public class ChatItemComparator implements Comparator<PListItem> {

    Collator collator;

    IConfInst confInst = ConfInstManager.getInstance().getConfInst();

    public ChatItemComparator(Locale locale) {
        // PRIMARY strength compares only base letters, so names that differ just in case or
        // accents compare equal.
        this.collator = Collator.getInstance(locale);
        this.collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(PListItem item1, PListItem item2) {
        if (!(item1 instanceof ChatUserItem) || !(item2 instanceof ChatUserItem)) {
            return 0;
        }

        ChatUserItem user1 = (ChatUserItem) item1;
        ChatUserItem user2 = (ChatUserItem) item2;

        boolean isSpecial1 = user1.isSpecialRole();
        boolean isSpecial2 = user2.isSpecialRole();
        if (isSpecial1 != isSpecial2) {
            return user1.isSpecialRole() ? -1 : 1;
        }

        // audio type 2 goes last
        if (user1.getAudioType() != 2L && user2.getAudioType() == 2L) {
            return -1;
        }
        if (user1.getAudioType() == 2L && user2.getAudioType() != 2L) {
            return 1;
        }

        // A mixed pair has already returned above, so both users here share the same audio type;
        // two type-2 users skip the mute and attendee steps and go straight to the name
        // comparison.
        if (user1.getAudioType() != 2L) {
            // 已解除静音的排列在前面
            if (user1.isUnmuted() && !user2.isUnmuted()) {
                return -1;
            }
            if (!user1.isUnmuted() && user2.isUnmuted()) {
                return 1;
            }

            // Both users are unmuted here, because a mixed pair has already returned; muted pairs
            // skip the attendee check.
            if (user1.isUnmuted()) {
                boolean isAttendee1 = MeetingUserUtils.isAttendee(1, user1.getNodeId());
                boolean isAttendee2 = MeetingUserUtils.isAttendee(1, user2.getNodeId());
                if (isAttendee1 != isAttendee2) {
                    return isAttendee1 ? -1 : 1;
                }
            }
        }

        // 按照名字升叙排序
        return this.collator.compare(user1.getScreenName(), user2.getScreenName());
    }
}
