/*
 * Orders participant rows for a list and prepares the data that ordering reads. The static fill
 * methods copy conference state into each item's ParticipantExtendItem, and compare reads only
 * those extend items plus sortGroup, so items must be filled before sorting or the comparison sees
 * whatever the extend items already held. toJson3 serializes the same extend items to a JSON
 * array. The comparator ranks by sort group, keeps child items after their parent, then applies a
 * fixed chain of tie-breakers that ends in a locale-aware name comparison.
 */
package com.belrozo.videobox.util;

import com.google.gson.Gson;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.view.GreenRoomItem;
import com.belrozo.videobox.view.ParticipantItem;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.CollectionUtil;
import us.zoom.proguard.ParticipantExtendItem;

/**
 * A negative result places the first item higher in the list, so each flag rule below returns -1
 * for the item that should be shown first.
 */
public class ItemComparator implements Comparator<ParticipantItem> {

    /**
     * Shared by both name comparisons; the PRIMARY strength set in the constructor makes it ignore
     * case and accent differences, so "anna" and "Anna" compare equal.
     */
    Collator collator;

    public ItemComparator(Locale locale) {
        this.collator = Collator.getInstance(locale);
        this.collator.setStrength(Collator.PRIMARY);
    }

    /**
     * fill in Green Room Items
     */
    public static void fillItems(List<GreenRoomItem> items) {
        // Returns early when CollectionUtil reports the list empty, leaving nothing to fill.
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        for (GreenRoomItem item : items) {
            ParticipantExtendItem extendItem = item.getExtendItem();
            // Child items get their parent's id and their own name so compare can place them right
            // after the parent; ordinary items leave these extend fields untouched.
            if (item.isChildItem()) {
                extendItem.setChildItem(true);
                extendItem.setParentUserId(item.getParentUserId());
                extendItem.setItemName(item.name);
            }
            // The user comes from the green-room item itself, and the myself, web-user and host
            // flags are looked up by confUserId, even for child items.
            CmmUser user = item.getUser();
            extendItem.setUser(user);
            extendItem.setMyself(ConfHelper.isMyself(1, item.confUserId));
            extendItem.setUserId(item.confUserId);
            extendItem.setWebUser(ConfHelper.isWebUser(1, item.confUserId));
            extendItem.setHost(ConfHelper.isHost(1, item.confUserId));
            // Without a conference user the item's own name becomes the screen name; otherwise the
            // user's screen name is used after passing through StringUtils.safeString.
            if (user == null) {
                extendItem.setScreenName(item.name);
            } else {
                extendItem.setScreenName(StringUtils.safeString(user.getScreenName()));
            }
        }
    }

    /**
     * fill in Participant Items
     */
    public static void fillUserItems(ArrayList<ParticipantItem> items) {
        if (CollectionUtil.isEmpty(items)) {
            return;
        }
        // Both are fetched once before the loop; when confStatus is null the myself flag is left
        // at whatever the extend item held.
        IConfInst confInst = ConfInstManager.getInstance().getConfInst();
        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatus(1);
        for (ParticipantItem item : items) {
            ParticipantExtendItem extendItem = item.getExtendItem();
            long userId = item.userId;
            // For a child item every lookup below uses the parent's id, so the child takes on the
            // parent's user, myself, web-user and host flags.
            if (item.isChildItem()) {
                userId = item.getParentUserId();
                extendItem.setChildItem(true);
                extendItem.setParentUserId(item.getParentUserId());
                extendItem.setItemName(item.name);
            }
            CmmUser user = confInst.getUserById(userId);
            extendItem.setUser(user);
            if (confStatus != null) {
                extendItem.setMyself(confStatus.isMyself(userId));
            }
            // Stores the item's own id, not the parent's, so compare can match a parent row's user
            // id against a child's parent id.
            extendItem.setUserId(item.userId);
            extendItem.setWebUser(ConfHelper.isWebUser(1, userId));
            extendItem.setHost(ConfHelper.isHost(1, userId));
            if (user == null) {
                extendItem.setScreenName(item.name);
            } else {
                extendItem.setScreenName(StringUtils.safeString(user.getScreenName()));
            }
        }
    }

    /**
     * convert Participant Items to json string
     */
    public static String toJson3(ArrayList<ParticipantItem> items) {
        // Returns null for empty input rather than an empty JSON array.
        if (CollectionUtil.isEmpty(items)) {
            return null;
        }
        // Only the extend items are serialized, so the JSON carries the values the fill methods
        // stored; unfilled items serialize with whatever they held.
        ArrayList<ParticipantExtendItem> extendItems = new ArrayList<>();
        for (ParticipantItem item : items) {
            extendItems.add(item.getExtendItem());
        }
        Gson gson = new Gson();
        return gson.toJson(extendItems);
    }

    @Override
    public int compare(ParticipantItem pi1, ParticipantItem pi2) {
        ParticipantExtendItem item1 = pi1.getExtendItem();
        ParticipantExtendItem item2 = pi2.getExtendItem();
        // Only the sign of the difference is used, so items in a lower sortGroup come first
        // regardless of how far apart the groups are.
        int f = pi1.sortGroup - pi2.sortGroup;
        if (f > 0) {
            return 1;
        } else if (f < 0) {
            return -1;
        }
        // a child item is compared by its parent user and sorts right after that user
        if (item1.isChildItem()) {
            // Two children of the same parent are ordered by their own names, so "bob" precedes
            // "Carol"; children of different parents fall through to the rules below.
            if (item2.isChildItem()) {
                if (item1.getParentUserId() == item2.getParentUserId()) {
                    return this.collator.compare(item1.getItemName(), item2.getItemName());
                }
            } else {
                // A child compared with its own parent row always sorts after it; compared with
                // any other ordinary item it falls through to the rules below.
                if (item2.getUserId() == item1.getParentUserId()) {
                    return 1;
                }
            }
        } else if (item2.isChildItem()) {
            if (item1.getUserId() == item2.getParentUserId()) {
                return -1;
            }
        }
        // Items without a user sink to the end of the group, and two such items count as equal.
        if (item1.getUser() == null && item2.getUser() == null)
            return 0;
        if (item1.getUser() == null)
            return 1;
        else if (item2.getUser() == null)
            return -1;

        // These flags come from isMyself, so the local user's own row sorts ahead of everyone
        // else.
        boolean firstIsWebUser = item1.isMyself();
        boolean secondIsWebUser = item2.isMyself();
        if (firstIsWebUser && !secondIsWebUser) {
            return -1;
        } else if (secondIsWebUser && !firstIsWebUser) {
            return 1;
        }
        {
            // Call users go after non-call users, the opposite direction from the other flag rules
            // here.
            boolean firstIsCallUser = item1.isCallUser();
            boolean secondIsCallUser = item2.isCallUser();
            if (firstIsCallUser && !secondIsCallUser) {
                return 1;
            } else if (!firstIsCallUser && secondIsCallUser) {
                return -1;
            }
        }
        if (item1.isWebUser() && !item2.isWebUser()) {
            return -1;
        } else if (item2.isWebUser() && !item1.isWebUser()) {
            return 1;
        }
        // Items sharing pure computer audio come before those that are not.
        if (item1.isSharingPureComputerAudio() && !item2.isSharingPureComputerAudio()) {
            return -1;
        } else if (item2.isSharingPureComputerAudio() && !item1.isSharingPureComputerAudio()) {
            return 1;
        }
        // Raised hands come first; between two raised hands the earlier time wins, e.g. times 100
        // and 250 give 100 - 250 < 0, so the first item sorts ahead.
        boolean bRaiseHand1 = item1.getRaiseHandState();
        boolean bRaiseHand2 = item2.getRaiseHandState();
        if (bRaiseHand1 != bRaiseHand2) {
            return bRaiseHand1 ? -1 : 1;
        }
        if (bRaiseHand1) {
            long f2 = item1.getRaiseHandTime() - item2.getRaiseHandTime();
            if (f2 > 0) {
                return 1;
            } else if (f2 < 0) {
                return -1;
            }
        }
        {
            // Hosts precede non-hosts once hand state has not decided the order.
            boolean firstIsHost = item1.isHost();
            boolean secondIsHost = item2.isHost();
            if (firstIsHost && !secondIsHost) {
                return -1;
            } else if (secondIsHost && !firstIsHost) {
                return 1;
            }
        }
        // Interpreters come before other participants.
        if (item1.isInterpreter() && !item2.isInterpreter()) {
            return -1;
        } else if (item2.isInterpreter() && !item1.isInterpreter()) {
            return 1;
        }
        // A missing audio status sinks the item to the end, and two missing statuses count as
        // equal, so no later rule is reached.
        if (item1.getAudioStatus() == null && item2.getAudioStatus() == null)
            return 0;
        if (item1.getAudioStatus() == null)
            return 1;
        else if (item2.getAudioStatus() == null)
            return -1;

        {
            // Items whose audio type is not 2 sort ahead of those whose type is 2; two items on
            // the same side of that test fall through.
            if (item1.getAudioType() != 2L
                    && item2.getAudioType() == 2L) {
                return -1;
            } else if (item1.getAudioType() == 2L
                    && item2.getAudioType() != 2L) {
                return 1;
            }
        }
        // Unmuted items come first; when every flag matches, the collator orders by the screen
        // names the fill methods stored.
        boolean isMute1 = item1.isMuted();
        boolean isMute2 = item2.isMuted();
        if (!isMute1 && isMute2)
            return -1;
        else if (isMute1 && !isMute2)
            return 1;
        return collator.compare(item1.getScreenName(), item2.getScreenName());
    }
}
