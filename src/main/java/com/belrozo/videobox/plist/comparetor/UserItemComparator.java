/*
 * Sorts conference participant items on the same sequence of criteria as ListSortComparator, but
 * reads live state on every comparison. Users are fetched from the conference instance by node id,
 * and talking, reaction and self status are queried on each call. A sub-item is ranked through its
 * parent: the parent's id and user stand in for it in every step after grouping, except that
 * sub-items of the same parent are ordered by their own names.
 */
package com.belrozo.videobox.plist.comparetor;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import us.zoom.proguard.ConfUserItem;
import us.zoom.proguard.PListItem;

public class UserItemComparator implements Comparator<PListItem> {
    Collator collator;

    /**
     * Captured once in the constructor. If it was null at that point, the self-first step is
     * skipped for every comparison.
     */
    IConfStatus confStatus;

    /**
     * Captured when the comparator is created, not on each comparison.
     */
    final IConfInst confInst = ConfInstManager.getInstance().getConfInst();

    public UserItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        this.collator.setStrength(Collator.PRIMARY);
        confStatus = ConfInstManager.getInstance().getConfStatus(1);
    }

    @Override
    public int compare(PListItem item1, PListItem item2) {
        if (!(item1 instanceof ConfUserItem) || !(item2 instanceof ConfUserItem)) {
            return 0;
        }

        // The first lookup uses each item's own node id. For sub-items, the id and user are
        // replaced below with the parent's.
        long userId1 = item1.getNodeId();
        long userId2 = item2.getNodeId();
        CmmUser user1 = confInst.getUserById(userId1);
        CmmUser user2 = confInst.getUserById(userId2);

        ConfUserItem item = (ConfUserItem) item1;
        ConfUserItem userItem2 = (ConfUserItem) item2;

        // 1.按照组排序
        if (item.isSubItem()) {
            userId1 = item.getParentNodeId();
            if (userItem2.isSubItem()) {
                userId2 = userItem2.getParentNodeId();
                if (userId1 == userId2) {
                    // 同组的按照名字升叙排序
                    return collator.compare(item.getScreenName(), userItem2.getScreenName());
                } else {
                    // user2 is refreshed only when both items are sub-items of different parents.
                    // A sub-item compared with its own parent has already returned before this
                    // point.
                    user2 = confInst.getUserById(userId2);
                }
            } else {
                if (userItem2.getNodeId() == userId1) {
                    return 1;
                }
            }
            // Example: a sub-item of parent 10 compared with top-level item 20 sets userId1 to 10
            // and user1 to user 10, so the ranking continues as if user 10 were compared with user
            // 20.
            user1 = confInst.getUserById(userId1);
        } else {
            if (userItem2.isSubItem()) {
                userId2 = userItem2.getParentNodeId();
                if (item.getNodeId() == userId2) {
                    return -1;
                }
                user2 = confInst.getUserById(userId2);
            }
        }

        int sortRank = item.getSortRank() - userItem2.getSortRank();
        if (sortRank > 0) {
            return 1;
        } else if (sortRank < 0) {
            return -1;
        }

        // Items whose user cannot be found go last, and two such items tie without reaching the
        // name comparison.
        if (user1 == null && user2 == null) {
            return 0;
        }
        if (user1 == null) {
            return 1;
        }
        if (user2 == null) {
            return -1;
        }

        // 3.自己优先
        if (confStatus != null) {
            if (confStatus.isMyself(userId1) && !confStatus.isMyself(userId2)) {
                return -1;
            }
            if (confStatus.isMyself(userId2) && !confStatus.isMyself(userId1)) {
                return 1;
            }
        }

        if (item.isLowPriority() && !userItem2.isLowPriority()) {
            return 1;
        } else if (!item.isLowPriority() && userItem2.isLowPriority()) {
            return -1;
        }

        // These checks use userId1 and userId2, which are parent ids for sub-items, so a sub-item
        // takes on its parent's talking and reaction state.
        boolean isTalking1 = ConfHelper.isTalking(1, userId1);
        boolean isTalking2 = ConfHelper.isTalking(1, userId2);
        if (isTalking1 && !isTalking2) {
            return -1;
        }
        if (isTalking2 && !isTalking1) {
            return 1;
        }

        //6.Computer Audio 优先于 Phone Audio
        if (user1.isSharingPureComputerAudio() && !user2.isSharingPureComputerAudio()) {
            return -1;
        }
        if (user2.isSharingPureComputerAudio() && !user1.isSharingPureComputerAudio()) {
            return 1;
        }

        // 7. 举手
        boolean res1 = user1.getRaiseHandState();
        boolean res2 = user2.getRaiseHandState();
        if (res1 != res2) {
            return res1 ? -1 : 1;
        }

        if (res1) {
            // The raise time comes from the items themselves, while the raised-hand state above
            // comes from the users; an earlier, smaller time sorts first.
            long diff = item.getRaiseHandTime() - userItem2.getRaiseHandTime();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
        }

        boolean res1Reaction = ConfHelper.hasReaction(1, userId1);
        boolean res2Reaction = ConfHelper.hasReaction(1, userId2);
        if (res1Reaction && !res2Reaction) {
            return -1;
        }
        if (res2Reaction && !res1Reaction) {
            return 1;
        }

        // 9.同传排在一般用户上面
        if (user1.isInterpreter() && !user2.isInterpreter()) {
            return -1;
        }
        if (user2.isInterpreter() && !user1.isInterpreter()) {
            return 1;
        }

        ConfAppProtos.CmmAudioStatus audioStatus1 = user1.getAudioStatusObj();
        ConfAppProtos.CmmAudioStatus audioStatus2 = user2.getAudioStatusObj();

        // Two missing audio statuses end the comparison as a tie, so the audio type, mute and name
        // steps never run for that pair.
        if (audioStatus1 == null && audioStatus2 == null) {
            return 0;
        }
        if (audioStatus1 == null) {
            return 1;
        }
        if (audioStatus2 == null) {
            return -1;
        }

        // audio type 2 goes last
        if (audioStatus1.getAudiotype() != 2L
                && audioStatus2.getAudiotype() == 2L) {
            return -1;
        } else if (audioStatus1.getAudiotype() == 2L
                && audioStatus2.getAudiotype() != 2L) {
            return 1;
        }

        //取消静音的用户优先
        if (!audioStatus1.getIsMuted() && audioStatus2.getIsMuted()) {
            return -1;
        } else if (audioStatus1.getIsMuted() && !audioStatus2.getIsMuted()) {
            return 1;
        }

        // 按照名字升叙排序
        String sn1 = item.isSubItem() ? user1.getScreenName() : item.getScreenName();
        String sn2 = userItem2.isSubItem() ? user2.getScreenName() : userItem2.getScreenName();
        return this.collator.compare(sn1, sn2);
    }
}
