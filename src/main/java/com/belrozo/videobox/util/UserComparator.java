/*
 * Orders participant items by looking up live conference state during each comparison rather than
 * reading prefilled extend items. The constructor captures the conference instance, the status and
 * a PRIMARY-strength collator once, so one comparator should be created while a conference exists
 * and reused for a sort. compare resolves each item's CmmUser through confInst, switching to the
 * parent's user for child items, then applies a tie-breaker chain in which the web-user check
 * comes before the call-user check, before falling back to names.
 */
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.ParticipantItem;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class UserComparator implements Comparator<ParticipantItem> {

    /**
     * Captured at construction; one compare call performs up to four user lookups through it, when
     * both items are children of different parents.
     */
    final IConfInst confInst;

    /**
     * May be null, in which case the myself rule is skipped and the order falls to the later
     * rules.
     */
    IConfStatus confStatus;

    Collator collator;

    public UserComparator(Locale locale) {
        this.confInst = ConfInstManager.getInstance().getConfInst();
        this.confStatus = ConfInstManager.getInstance().getConfStatus(1);
        this.collator = Collator.getInstance(locale);
        this.collator.setStrength(Collator.PRIMARY);
    }

    @Override
    public int compare(ParticipantItem pi1, ParticipantItem pi2) {
        // Resolved by the items' own ids first; replaced below by the parent's user for child
        // items.
        CmmUser user1 = confInst.getUserById(pi1.userId);
        CmmUser user2 = confInst.getUserById(pi2.userId);
        long userId1 = pi1.userId;
        long userId2 = pi2.userId;
        int f1 = pi1.sortGroup - pi2.sortGroup;
        if (f1 > 0) {
            return 1;
        } else if (f1 < 0) {
            return -1;
        }
        // a child item is compared by its parent user and sorts right after that user
        if (pi1.isChildItem()) {
            // From here on userId1 is the parent's id, so every later flag lookup for a child uses
            // its parent's state.
            userId1 = pi1.getParentUserId();
            if (pi2.isChildItem()) {
                userId2 = pi2.getParentUserId();
                if (userId1 == userId2) {
                    return this.collator.compare(pi1.name, pi2.name);
                } else {
                    user2 = confInst.getUserById(userId2);
                }
            } else {
                // A child whose parent id is 7, compared with an ordinary item of userId 7,
                // returns 1 and sorts right after that item.
                if (pi2.userId == userId1) {
                    return 1;
                }
            }
            user1 = confInst.getUserById(userId1);
        } else if (pi2.isChildItem()) {
            userId2 = pi2.getParentUserId();
            if (pi1.userId == userId2) {
                return -1;
            }
            user2 = confInst.getUserById(userId2);
        }
        // Items whose user cannot be resolved sink to the end, and two such items count as equal.
        if (user1 == null && user2 == null)
            return 0;
        if (user1 == null)
            return 1;
        else if (user2 == null)
            return -1;

        if (this.confStatus != null) {
            if (this.confStatus.isMyself(userId1) && !this.confStatus.isMyself(userId2)) {
                return -1;
            } else if (this.confStatus.isMyself(userId2) && !this.confStatus.isMyself(userId1)) {
                return 1;
            }
        }

        boolean firstIsWebUser = ConfHelper.isWebUser(1, userId1);
        boolean secondIsWebUser = ConfHelper.isWebUser(1, userId2);
        if (firstIsWebUser && !secondIsWebUser) {
            return -1;
        } else if (secondIsWebUser && !firstIsWebUser) {
            return 1;
        }
        // Call users go after non-call users, read from the item's own field rather than the user.
        boolean firstIsCallUser = pi1.isCallUser;
        boolean secondIsCallUser = pi2.isCallUser;
        if (firstIsCallUser && !secondIsCallUser) {
            return 1;
        } else if (!firstIsCallUser && secondIsCallUser) {
            return -1;
        }
        if (user1.isSharingPureComputerAudio() && !user2.isSharingPureComputerAudio()) {
            return -1;
        } else if (user2.isSharingPureComputerAudio() && !user1.isSharingPureComputerAudio()) {
            return 1;
        }
        // Hand state comes from the resolved user, but the tie-break time comes from the item
        // itself; the earlier time sorts first.
        boolean bRaiseHand1 = user1.getRaiseHandState();
        boolean bRaiseHand2 = user2.getRaiseHandState();
        if (bRaiseHand1 != bRaiseHand2) {
            return bRaiseHand1 ? -1 : 1;
        }
        if (bRaiseHand1) {
            long f2 = pi1.getRaiseHandTime() - pi2.getRaiseHandTime();
            if (f2 > 0) {
                return 1;
            } else if (f2 < 0) {
                return -1;
            }
        }
        {
            boolean firstIsHost = ConfHelper.isHost(1, userId1);
            boolean secondIsHost = ConfHelper.isHost(1, userId2);
            if (firstIsHost && !secondIsHost) {
                return -1;
            } else if (secondIsHost && !firstIsHost) {
                return 1;
            }
        }
        if (user1.isInterpreter() && !user2.isInterpreter()) {
            return -1;
        } else if (user2.isInterpreter() && !user1.isInterpreter()) {
            return 1;
        }
        // A missing audio status sinks the item, and two missing statuses end the comparison as
        // equal.
        ConfAppProtos.CmmAudioStatus audioStatus1 = user1.getAudioStatusObj();
        ConfAppProtos.CmmAudioStatus audioStatus2 = user2.getAudioStatusObj();
        if (audioStatus1 == null && audioStatus2 == null)
            return 0;
        if (audioStatus1 == null)
            return 1;
        else if (audioStatus2 == null)
            return -1;

        {
            if (audioStatus1.getAudiotype() != 2L
                    && audioStatus2.getAudiotype() == 2L) {
                return -1;
            } else if (audioStatus1.getAudiotype() == 2L
                    && audioStatus2.getAudiotype() != 2L) {
                return 1;
            }
        }
        boolean isMute1 = audioStatus1.getIsMuted();
        boolean isMute2 = audioStatus2.getIsMuted();
        if (!isMute1 && isMute2)
            return -1;
        else if (isMute1 && !isMute2)
            return 1;
        // Child items compare by the parent's screen name, since user1 and user2 were switched to
        // the parent; other items use their own name field.
        return collator.compare(pi1.isChildItem() ? user1.getScreenName() : pi1.name,
                pi2.isChildItem() ? user2.getScreenName() : pi2.name);
    }
}
