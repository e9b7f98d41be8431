/*
 * Sorts participant list items using sort keys stored in each item's UserSortInfo rather than by
 * querying the conference during comparison. fillUserItems, or fillUserItemsFromQa for QaUserItem
 * entries, writes the user, self, talking, reaction and name keys into those snapshots, and
 * compare reads them later, so filling has to happen before sorting. compare keeps sub-items next
 * to their parent, then ranks by sort rank, user presence, self, low priority, talking, computer
 * audio, raised hand and raise time, reaction, interpreter, audio status, audio type and mute,
 * with screen name last. toJson2 serializes the same snapshots with Gson.
 */
package com.belrozo.videobox.plist.comparetor;

import com.google.gson.Gson;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ConfStatusBase;
import us.zoom.proguard.ConfUserItem;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.QaUserItem;
import us.zoom.proguard.UserSortInfo;

public class ListSortComparator implements Comparator<PListItem> {

    Collator collator;

    public ListSortComparator(Locale locale) {
        collator = Collator.getInstance(locale);
        collator.setStrength(Collator.PRIMARY);
    }

    /**
     * Updates only QaUserItem entries, and skips every other type. The item's user id is stored as
     * the node id, and the screen name comes from the attached CmmUser when there is one, or from
     * the item otherwise.
     */
    public static void fillUserItemsFromQa(List<PListItem> items) {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        for (PListItem proxy : items) {
            if (!(proxy instanceof QaUserItem)) {
                continue;
            }
            QaUserItem webinarUserItem = (QaUserItem) proxy;
            UserSortInfo info = ((QaUserItem) proxy).getSortInfo();
            CmmUser user = ((QaUserItem) proxy).getUser();
            info.setUser(user);
            info.setMyself(ConfHelper.isMyself(1, webinarUserItem.getUserId()));
            // userId
            info.setNodeId(webinarUserItem.getUserId());
            info.setTalking(ConfHelper.isTalking(1, webinarUserItem.getUserId()));
            info.setHasReaction(ConfHelper.hasReaction(1, webinarUserItem.getUserId()));
            if (user == null) {
                info.setScreenName(webinarUserItem.getScreenName());
            } else {
                info.setScreenName(StringUtils.safeString(user.getScreenName()));
            }

        }
    }

    /**
     * Only ConfUserItem entries are filled. A sub-item looks up its parent's user and keeps its
     * own screen name as itemName, so it ranks by the parent's user data but is ordered within its
     * group by its own name.
     */
    public static void fillUserItems(ArrayList<PListItem> items) {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }

        // Both handles are fetched once per call rather than once per item. When confStatus is
        // null, the myself flag on each snapshot is left unchanged.
        IConfInst confInst = ConfInstManager.getInstance().getConfInst();
        ConfStatusBase confStatus = ConfInstManager.getInstance().getConfStatus(1);

        for (PListItem proxy : items) {
            if (!(proxy instanceof ConfUserItem)) {
                continue;
            }

            ConfUserItem itemProxy = (ConfUserItem) proxy;
            UserSortInfo info = itemProxy.getSortInfo();
            // userId1 is used only for the user lookup. The myself, node id, talking and reaction
            // keys still come from the item's own node id, even for sub-items.
            long userId1 = itemProxy.getNodeId();
            if (itemProxy.isSubItem()) {
                userId1 = itemProxy.getParentNodeId();
                info.setSubItem(true);
                info.setParentNodeId(itemProxy.getParentNodeId());
                info.setItemName(itemProxy.getScreenName());
            }

            CmmUser user = confInst.getUserById(userId1);
            info.setUser(user);
            if(confStatus != null) {
                info.setMyself(confStatus.isMyself(itemProxy.getNodeId()));
            }

            info.setNodeId(itemProxy.getNodeId());
            info.setTalking(ConfHelper.isTalking(1, itemProxy.getNodeId()));
            info.setHasReaction(ConfHelper.hasReaction(1, itemProxy.getNodeId()));
            if (user == null) {
                info.setScreenName(proxy.getScreenName());
            } else {
                info.setScreenName(StringUtils.safeString(user.getScreenName()));
            }
        }
    }

    /**
     * Returns null when CollectionUtil reports the list empty, and an empty JSON array when no
     * entry is a ConfUserItem.
     */
    public static String toJson2(ArrayList<PListItem> items) {
        if (CollectionUtil.isEmpty(items)) {
            return null;
        }

        ArrayList<UserSortInfo> datas = new ArrayList<>();
        for (PListItem proxy : items) {
            if (!(proxy instanceof ConfUserItem)) {
                continue;
            }
            datas.add(proxy.getSortInfo());
        }

        Gson gson = new Gson();
        return gson.toJson(datas);
    }

    @Override
    public int compare(PListItem item1, PListItem item2) {
        if (!(item1 instanceof ConfUserItem) || !(item2 instanceof ConfUserItem)) {
            return 0;
        }

        // These are the values stored by the most recent fill, so state that changed since then is
        // not reflected in the order.
        UserSortInfo proxy1 = item1.getSortInfo();
        UserSortInfo proxy2 = item2.getSortInfo();

        // Two sub-items of the same parent are ordered by item name, a sub-item goes after its own
        // parent (1), and a parent goes before its own sub-item (-1); for example, node 10
        // compared with a sub-item whose parentNodeId is 10 returns -1. All other pairs, including
        // sub-items of different parents, fall through to the general ranking.
        if(proxy1.isSubItem())
        {
            if (proxy2.isSubItem()) {

                if (proxy1.getParentNodeId() == proxy2.getParentNodeId()) {
                    // 同组的按照名字升叙排序
                    return collator.compare(proxy1.getItemName(), proxy2.getItemName());
                }
            } else {
                if (proxy2.getNodeId() == proxy1.getParentNodeId()) {
                    return 1;
                }
            }
        } else {
            if (proxy2.isSubItem()) {
                if (proxy1.getNodeId() == proxy2.getParentNodeId()) {
                    return -1;
                }
            }
        }

        if (item1 instanceof ConfUserItem && item2 instanceof ConfUserItem) {
            // A lower sort rank comes first, and only the sign is used. For example, ranks 2 and 5
            // give -3, so item1 sorts earlier.
            int sortRank = ((ConfUserItem) item1).getSortRank() - ((ConfUserItem) item2).getSortRank();
            if (sortRank > 0) {
                return 1;
            } else if (sortRank < 0) {
                return -1;
            }
        }

        // Items without a CmmUser go after items that have one, and two userless items tie without
        // reaching the name comparison.
        if (proxy1.getUser() == null && proxy2.getUser() == null) {
            return 0;
        }
        if (proxy1.getUser() == null) {
            return 1;
        }
        if (proxy2.getUser() == null) {
            return -1;
        }

        if (proxy1.isMyself() && !proxy2.isMyself()) {
            return -1;
        }

        if (!proxy1.isMyself() && proxy2.isMyself()) {
            return 1;
        }

        if (proxy1.isLowPriority() && !proxy2.isLowPriority()) {
            return 1;
        }

        if (!proxy1.isLowPriority() && proxy2.isLowPriority()) {
            return -1;
        }

        if (proxy1.isTalking() && !proxy2.isTalking()) {
            return -1;
        }

        if (proxy2.isTalking() && !proxy1.isTalking()) {
            return 1;
        }

        if (proxy1.isSharingPureComputerAudio() && !proxy2.isSharingPureComputerAudio()) {
            return -1;
        }

        if (proxy2.isSharingPureComputerAudio() && !proxy1.isSharingPureComputerAudio()) {
            return 1;
        }

        // Users with a raised hand come first, and among them the smaller raise time comes first.
        // For example, times 100 and 250 give a difference of -150, so compare returns -1.
        if (proxy1.isRaisingHand() != proxy2.isRaisingHand()) {
            return proxy1.isRaisingHand() ? -1 : 1;
        }

        if (proxy1.isRaisingHand()) {
            long diff = proxy1.getRaiseHandTime() - proxy2.getRaiseHandTime();
            if (diff > 0) {
                return 1;
            } else if (diff < 0) {
                return -1;
            }
        }

        if (proxy1.hasReaction() && !proxy2.hasReaction()) {
            return -1;
        }
        if (proxy2.hasReaction() && !proxy1.hasReaction()) {
            return 1;
        }

        if (proxy1.isInterpreter() && !proxy2.isInterpreter()) {
            return -1;
        }
        if (proxy2.isInterpreter() && !proxy1.isInterpreter()) {
            return 1;
        }

        // As with missing users, two missing audio statuses end the comparison as a tie, so the
        // audio type, mute and name steps never run for that pair.
        if (proxy1.getAudioStatus() == null && proxy2.getAudioStatus() == null) {
            return 0;
        }

        if (proxy1.getAudioStatus() == null) {
            return 1;
        }
        if (proxy2.getAudioStatus() == null) {
            return -1;
        }

        // audio type 2 goes last
        if (proxy1.getAudioType() != 2L
                && proxy2.getAudioType() == 2L) {
            return -1;
        }

        if (proxy1.getAudioType() == 2L
                && proxy2.getAudioType() != 2L) {
            return 1;
        }

        // Unmuted users go before muted ones. Only pairs with the same mute state reach the
        // collator.
        if (!proxy1.isMuted() && proxy2.isMuted()) {
            return -1;
        }

        if (proxy1.isMuted() && !proxy2.isMuted()) {
            return 1;
        }

        // The collator uses PRIMARY strength, so names that differ only in case or accents tie
        // here.
        return collator.compare(proxy1.getScreenName(), proxy2.getScreenName());
    }
}
