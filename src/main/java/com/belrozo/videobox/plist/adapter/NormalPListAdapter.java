/*
 * Drives the participant list shown in a RecyclerView, keeping a capped list of visible rows
 * (`items`, from the base adapter) and spilling extra users into `waitingItems` once
 * ZmFeatureSwitch.getMaxDisplayCount() is reached. Multi-stream child rows live in
 * `multiUserItemsMap`, keyed by parent user id, and are spliced into `items` under their parent
 * only while that parent is expanded. Conference events enter through isUserVisible, which builds
 * a fresh item and routes it to replace, remove or insert. Most visible-list changes end in
 * onDataChanged, which rebuilds the header title, count and footer state. getItemViewType maps
 * positions to header, footer, child or normal rows, and the two view holders bind rows and send
 * clicks to onItemClick or toggleExpand.
 */
package com.belrozo.videobox.plist.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.common.ZmFeatureSwitch;
import com.belrozo.videobox.confapp.CmmAttentionTrackMgr;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmConfStatus;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.InterpretationMgr;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.confapp.meeting.actionsheet.PListItemActionSheet;
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr;
import com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam;
import com.belrozo.videobox.conference.helper.ConfActivityHelper;
import com.belrozo.videobox.conference.helper.CaptionHelper;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfInst;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.dialog.conf.PListAdminItemDialog;
import com.belrozo.videobox.plist.comparetor.ListSortComparator;
import com.belrozo.videobox.plist.comparetor.UserItemComparator;
import com.belrozo.videobox.plist.scene.ZmPListSceneHelper;
import com.belrozo.videobox.utils.DeviceUtils;
import com.belrozo.videobox.utils.meeting.MeetingFeatureUtil;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;
import com.belrozo.videobox.view.AvatarView;
import com.belrozo.videobox.view.EmojiTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.AccessibilityUtils;
import us.zoom.libtools.utils.DeviceCompat;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.proguard.AudioIconResolver;
import us.zoom.proguard.PListHeaderInfo;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.PListSortContext;
import us.zoom.proguard.PListUserItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

/**
 * Most methods that add to `items` top up from, or spill into, `waitingItems` so the visible list
 * stays near the display cap. The casts to PListUserItem throughout assume that every entry in
 * `items` is a user item.
 */
public class NormalPListAdapter extends ZmBasePListRecyclerAdapter {
    private static final String TAG = "ZmRecyclerNormalPListAdapter";

    /**
     * Users that fit no visible slot. Index 0 is the next one promoted when a visible slot frees
     * up. Higher-priority users pushed out of the visible list go to the front, and users ranked
     * "Others" go to the end.
     */
    protected ArrayList<PListUserItem> waitingItems = new ArrayList();
    /**
     * Multi-stream child items grouped by parent user id. A group stays here whether or not its
     * parent is expanded, so collapsing and re-expanding restores the same children.
     */
    protected HashMap<Long, ArrayList<PListUserItem>> multiUserItemsMap = new HashMap();
    private Context context;
    /**
     * Picks the header title, forces the footer on, and hides unread counts when true. It is only
     * set from outside through setInMeeting.
     */
    private boolean inMeeting = false;
    private boolean e2eMeeting = false;
    /**
     * Read once when the adapter is built, so a later change in GRMgr's setting is not reflected
     * in the header's GR action.
     */
    private boolean grEnabled = GRMgr.getInstance().isGREnable();
    /**
     * Minimum number of visible rows, not counting multi-stream children, that
     * hasEnoughVisibleItems accepts.
     */
    private static final int visibleThreshold = 8;

    public NormalPListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Swaps an updated child into its parent's group by removing the old entry with the same user
     * id and appending the new one. The updated child therefore moves to the end of the group: [A,
     * B, C] updated with B' becomes [A, C, B']. Nothing happens when the parent id is 0 or
     * negative, when the group is missing or empty, or when no child matches, so this never adds a
     * new child.
     */
    private void replaceMultiUserItem(PListUserItem pListUserItem) {
        long parentUserId = pListUserItem.getParentUserId();
        if (parentUserId <= 0) {
            return;
        }
        ArrayList<PListUserItem> list = this.multiUserItemsMap.get(parentUserId);
        if (list == null || list.size() <= 0) {
            return;
        }
        Iterator<PListUserItem> it = list.iterator();
        boolean replaced = false;
        while (true) {
            if (it.hasNext()) {
                if (it.next().getUserId() == pListUserItem.getUserId()) {
                    it.remove();
                    replaced = true;
                    break;
                }
            } else {
                break;
            }
        }
        // The new item is appended only after a match was removed, which keeps the group size
        // unchanged.
        if (replaced) {
            list.add(pListUserItem);
        }
    }

    /**
     * Flips the parent row's expanded flag, then either inserts the stored children below it or
     * removes them. It does nothing when the parent has no stored children or is not in the
     * visible list. A full notifyDataSetChanged is used because every row after the parent shifts
     * position.
     */
    private void toggleExpand(long parentUserId) {
        List<PListUserItem> list = this.multiUserItemsMap.get(parentUserId);
        if (list == null || list.isEmpty()) {
            return;
        }
        int indexOfItemId = indexOfItemId(parentUserId);
        if (indexOfItemId == -1 || indexOfItemId >= this.items.size()) {
            return;
        }
        PListUserItem pListUserItem = (PListUserItem) this.items.get(indexOfItemId);
        pListUserItem.setShowMultiUser(!pListUserItem.isShowMultiUser());
        if (pListUserItem.isShowMultiUser()) {
            expandMultiUserItems(parentUserId);
        } else {
            reinsertMultiUserItems(parentUserId);
        }
        notifyDataSetChanged();
    }

    /**
     * Drops every visible child row of the given parent. The cast assumes `items` holds only user
     * items.
     */
    private void removeMultiUserItems(long parentUserId) {
        Iterator<PListItem> it = this.items.iterator();
        while (it.hasNext()) {
            PListUserItem pListUserItem = (PListUserItem) it.next();
            if (pListUserItem.getParentUserId() == parentUserId && pListUserItem.isMultiStreamChild()) {
                it.remove();
            }
        }
        // Refills freed slots from the front of the waiting list until the cap is reached or no
        // waiting users remain, so removing three children from a full list promotes up to three
        // waiting users.
        while (this.items.size() < ZmFeatureSwitch.getMaxDisplayCount() && !this.waitingItems.isEmpty()) {
            PListUserItem pListUserItem2 = this.waitingItems.get(0);
            this.items.add(pListUserItem2);
            this.waitingItems.remove(0);
        }
    }

    /**
     * Sorts each group with the same comparator as the main list, running fillUserItems first on a
     * copy. The map entry is then replaced by a new list, so a group list fetched before this call
     * is no longer the stored one.
     */
    private void sortMultiUserItems() {
        for (Map.Entry<Long, ArrayList<PListUserItem>> entry : this.multiUserItemsMap.entrySet()) {
            ArrayList copy = new ArrayList<>(entry.getValue());
            ListSortComparator.fillUserItems(copy);
            Collections.sort(copy, new ListSortComparator(PListSortContext.get()));
            ArrayList<PListUserItem> sortedItems = new ArrayList<>();
            for (PListItem item : (ArrayList<PListItem>) copy) {
                sortedItems.add((PListUserItem) item);
            }
            entry.setValue(sortedItems);
        }
    }

    /**
     * Has no effect until onDataChanged has created displayState.
     */
    public void setFooterShown(boolean shown) {
        PListHeaderInfo headerInfo = this.displayState;
        if (headerInfo != null) {
            headerInfo.setShowFooter(shown);
        }
    }

    /**
     * Tries the visible list first, where removeItemAt also promotes a waiting user, cleans up
     * multi-stream groups and refreshes the header. Otherwise it removes the user from the waiting
     * list and refreshes only the header count. Returns false when the user is in neither list.
     * The waiting-list path leaves multiUserItemsMap untouched.
     */
    public boolean removeUser(long userId) {
        int indexOfItemId = indexOfItemId(userId);
        if (indexOfItemId == -1 || indexOfItemId >= this.items.size()) {
            int indexOfWaitingUser = indexOfWaitingUser(userId);
            if (indexOfWaitingUser < 0 || indexOfWaitingUser >= this.waitingItems.size()) {
                return false;
            }
            this.waitingItems.remove(indexOfWaitingUser);
            onDataChanged();
            return true;
        }
        return removeItemAt(indexOfItemId);
    }

    /**
     * With the header shown, every data row shifts down by one. For example, with the header and
     * footer both shown and getDataSize() equal to 3, position 0 is the header, positions 1 to 3
     * map to items 0 to 2, and position 4 is the footer. Without the header, isFooterPosition
     * decides the footer and positions map directly. Before onDataChanged has run, there is no
     * header or footer.
     */
    @Override
    public int getItemViewType(int position) {
        PListHeaderInfo headerInfo = this.displayState;
        if (headerInfo == null) {
            return resolveViewType(position);
        }
        if (!headerInfo.isShowHeader()) {
            return this.displayState.isShowFooter() && isFooterPosition(position) ? plistViewType.VIEW_TYPE_FOOTER.ordinal() : resolveViewType(position);
        } else {
            if (position == 0) {
                return plistViewType.VIEW_TYPE_HEADER.ordinal();
            }
            return (!this.displayState.isShowFooter() || position <= getDataSize()) ? resolveViewType(position - 1) : plistViewType.VIEW_TYPE_FOOTER.ordinal();
        }
    }

    /**
     * Unlike removeUser, this ignores users who are only in the waiting list. A negative index
     * means the user is not visible, and the call then does nothing.
     */
    public void removeDisplayedUser(long userId) {
        int indexOfItemId = indexOfItemId(userId);
        if (indexOfItemId >= 0) {
            removeItemAt(indexOfItemId);
        }
    }

    @Override
    public void onViewAttendeesClicked() {
        Context context = this.context;
        // The participants screen can only be opened from a ZMActivity context. Other contexts
        // make the click a no-op.
        if (context instanceof ZMActivity) {
            ConfActivityHelper.showParticipants((ZMActivity) context, 1);
        }
    }

    @Override
    public void onMoreClicked() {
    }

    /**
     * Rebuilds header state from scratch each time. The title follows this order: GR main stage
     * first, then in-meeting, then E2E, then the waiting label. The header shows only when at
     * least one row is visible, so waiting users alone produce no header.
     */
    @Override
    public void onDataChanged() {
        boolean hasItems = this.items.size() > 0;
        if (this.displayState == null) {
            this.displayState = new PListHeaderInfo();
        }
        if (GRMgr.getInstance().isInGR()) {
            this.displayState.setTitleRes(R.string.zm_gr_plist_main_stage_label_267913);
        } else if (this.inMeeting) {
            this.displayState.setTitleRes(R.string.zm_lbl_participants_in_meeting);
        } else if (this.e2eMeeting) {
            this.displayState.setTitleRes(R.string.zm_e2e_plist_in_meeting_label_171869);
        } else {
            this.displayState.setTitleRes(R.string.zm_lbl_participants_in_waiting);
        }
        this.displayState.setShowHeader(hasItems);
        // In a meeting the footer is forced on, even with no rows. Otherwise it follows the
        // header, which here equals hasItems.
        if (this.inMeeting) {
            this.displayState.setShowFooter(true);
        } else {
            this.displayState.setShowFooter(this.displayState.isShowHeader() && hasItems);
        }
        // The count in the title includes hidden users. Five visible and twelve waiting users
        // format the title resource with 17.
        int size = this.items.size() + this.waitingItems.size();
        this.displayState.setExpandable(hasItems);
        this.displayState.setShowGRAction(hasItems && this.grEnabled && ConfHelper.isGRManageEnabled());
        PListHeaderInfo headerInfo = this.displayState;
        headerInfo.setTitle(VideoBoxApplication.getNonNullInstance().getString(headerInfo.getTitleRes(), size));
    }

    /**
     * Counts visible rows without multi-stream children and needs at least 8. It walks backwards
     * and stops as soon as the count drops below 8. For example, 10 rows containing 3 children
     * leave 7, so the result is false. The child scan is skipped when no groups exist, because no
     * child rows can then be present.
     */
    public boolean hasEnoughVisibleItems() {
        int size = this.items.size();
        if (size < visibleThreshold) {
            return false;
        }
        if (!this.multiUserItemsMap.isEmpty()) {
            for (int i = size - 1; i >= 0; i--) {
                PListItem item = this.items.get(i);
                if ((item instanceof PListUserItem) && ((PListUserItem) item).isMultiStreamChild()) {
                    size--;
                }
                if (size < visibleThreshold) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Small lists on Samsung devices, up to the simple-sort limit, use UserItemComparator with no
     * fillUserItems step. Everything else runs fillUserItems and then ListSortComparator. The
     * adapter is not notified and the header is not rebuilt here.
     */
    public void sortItems() {
        if (this.items.size() <= ZmFeatureSwitch.getSimpleSortLimit() && DeviceCompat.isSamsung()) {
            Collections.sort(this.items, new UserItemComparator(PListSortContext.get()));
        } else {
            ListSortComparator.fillUserItems(this.items);
            Collections.sort(this.items, new ListSortComparator(PListSortContext.get()));
        }
    }

    /**
     * Chooses between the admin dialog, the action sheet or nothing. Without conference status it
     * only logs. Admin rows (admin type not 0) open the admin dialog, tagged "adminitem" for type
     * 1 and "assistantitem" otherwise. Clicking yourself always opens the sheet. An unknown user
     * gets nothing. Otherwise the always-allowed check, the user kind, camera control and chat
     * settings decide, in that order.
     */
    private void onItemClick(PListUserItem pListUserItem) {
        CmmConfStatus confStatusObj = ConfInstManager.getInstance().getCurrentConfInst().getConfStatusObj();
        if (confStatusObj == null) {
            ZMLog.e(TAG, "onItemClick, cannot get CmmConfStatus");
            return;
        }
        if (pListUserItem.getAdminType() != 0) {
            Context context = this.context;
            if (context instanceof ZMActivity) {
                PListAdminItemDialog.showDialog(((ZMActivity) context).getSupportFragmentManager(), pListUserItem.getAdminType() == 1 ? "adminitem" : "assistantitem");
            }
            return;
        }
        CmmConfContext confContext = ConfInstManager.getInstance().getCurrentConfInst().getConfContext();
        if (confContext == null) {
            return;
        }
        if (confStatusObj.isMyself(pListUserItem.getUserId())) {
            showActionSheet(pListUserItem.getUserId());
            return;
        }
        CmmUser userById = ConfInstManager.getInstance().getCurrentConfInst().getUserById(pListUserItem.getUserId());
        if (userById == null) {
            return;
        }
        if (MeetingUserUtils.isActionSheetAlwaysAllowed()) {
            // Reached only when the action sheet is not always allowed. H323, pure call-in and
            // silent-mode users then get no sheet.
            showActionSheet(pListUserItem.getUserId());
        } else if (userById.isH323User() || userById.isPureCallInUser() || userById.inSilentMode()) {
        } else {
            // Without camera control, the sheet still opens for chat, but only if chat is on and
            // the target is host, co-host or BO moderator, or the attendee chat privilege value is
            // anything but 3.
            if (!canControlCamera(userById) || !confContext.isMeetingSupportCameraControl()) {
                if (!confContext.isChatOff() && (userById.isHost() || userById.isCoHost() || userById.isBOModerator() || confStatusObj.getAttendeeChatPriviledge() != 3)) {
                    showActionSheet(pListUserItem.getUserId());
                }
                return;
            }
            showActionSheet(pListUserItem.getUserId());
        }
    }

    /**
     * The user id is passed twice along with the constant 1. Nothing is shown unless the context
     * is a ZMActivity, because a fragment manager is needed.
     */
    private void showActionSheet(long userId) {
        Context context = this.context;
        if (context instanceof ZMActivity) {
            PListItemActionSheet.show(((ZMActivity) context).getSupportFragmentManager(), userId, userId, 1);
        }
    }

    /**
     * The waiting list and groups are cleared before the base list, so no stale waiting user can
     * be promoted into the emptied list.
     */
    @Override
    public void clearItems() {
        this.waitingItems.clear();
        this.multiUserItemsMap.clear();
        super.clearItems();
    }

    /**
     * Appends without checking for duplicates or the cap, then refreshes the header so the total
     * count includes the new users.
     */
    public void addWaitingItems(List<PListUserItem> list) {
        this.waitingItems.addAll(list);
        onDataChanged();
    }

    /**
     * putAll replaces any existing group with the same parent id instead of merging it. Every
     * group, old or new, is then re-sorted.
     */
    public void addMultiUserItems(HashMap<Long, ArrayList<PListUserItem>> hashMap) {
        this.multiUserItemsMap.putAll(hashMap);
        sortMultiUserItems();
    }

    /**
     * Returns false for a non-user item. That item has still been removed, and the header is not
     * refreshed in that case. At most one waiting user is promoted per call.
     */
    protected boolean removeItemAt(int index) {
        PListItem remove = this.items.remove(index);
        if (!(remove instanceof PListUserItem)) {
            return false;
        }
        PListUserItem pListUserItem = (PListUserItem) remove;
        if (this.items.size() < ZmFeatureSwitch.getMaxDisplayCount() && !this.waitingItems.isEmpty()) {
            PListUserItem pListUserItem2 = this.waitingItems.get(0);
            this.items.add(pListUserItem2);
            this.waitingItems.remove(0);
        }
        // A removed child leaves only its own group entry. A removed parent drops its whole group
        // and, if it was expanded, its visible child rows, which can promote more waiting users.
        if (pListUserItem.isMultiStreamChild()) {
            removeMultiUserEntry(pListUserItem.getUserId(), pListUserItem.getParentUserId(), false);
        } else if (pListUserItem.hasMultiStream()) {
            removeMultiUserEntry(0, pListUserItem.getUserId(), true);
            if (pListUserItem.isShowMultiUser()) {
                removeMultiUserItems(pListUserItem.getUserId());
            }
        }
        onDataChanged();
        return true;
    }

    public void setE2eMeeting(boolean e2eMeeting) {
        this.e2eMeeting = e2eMeeting;
    }

    /**
     * Null or empty text does nothing. Filtering never restores users filtered out earlier,
     * because removed users are discarded rather than moved to the waiting list. Showing the full
     * list again needs a reload.
     */
    @Override
    public void filter(String filterText) {
        if (!StringUtils.isEmptyOrNull(filterText)) {
            // Walks backwards so that removing an entry does not shift the indices still to be
            // visited.
            for (int size = this.items.size() - 1; size >= 0; size--) {
                PListUserItem pListUserItem = (PListUserItem) this.items.get(size);
                if (pListUserItem != null && !pListUserItem.matchesFilter(filterText)) {
                    this.items.remove(size);
                }
            }
            int i = 0;
            // The index advances only when the entry stays. A removed or promoted entry shifts the
            // next one into slot i. Matching waiting users fill free visible slots in order until
            // the cap is hit, and later matches stay waiting.
            while (i < this.waitingItems.size()) {
                PListUserItem pListUserItem2 = this.waitingItems.get(i);
                if (pListUserItem2 != null) {
                    if (!pListUserItem2.matchesFilter(filterText)) {
                        this.waitingItems.remove(i);
                    } else if (this.items.size() < ZmFeatureSwitch.getMaxDisplayCount()) {
                        this.items.add(pListUserItem2);
                        this.waitingItems.remove(i);
                    } else {
                        i++;
                    }
                } else {
                    i++;
                }
            }
            onDataChanged();
        }
    }

    /**
     * Linear scan that returns the first match, or -1 when the user is not waiting.
     */
    protected int indexOfWaitingUser(long userId) {
        int i = 0;
        for (PListUserItem item : this.waitingItems) {
            if (item.getUserId() == userId) {
                return i;
            }
            i++;
        }
        return -1;
    }

    // Collapses the children of a multi-stream user and refills the visible list.
    private void reinsertMultiUserItems(long parentUserId) {
        Iterator<PListItem> it = this.items.iterator();
        while (it.hasNext()) {
            PListUserItem pListUserItem = (PListUserItem) it.next();
            if (pListUserItem.getParentUserId() == parentUserId && pListUserItem.isMultiStreamChild()) {
                it.remove();
            }
        }
        int c = ZmFeatureSwitch.getMaxDisplayCount();
        // Only runs when rows remain and the list is below the cap. An empty list is left empty
        // even if users are waiting.
        if (this.items.size() > 0 && this.items.size() < c) {
            PListUserItem pListUserItem2 = (PListUserItem) this.items.get(this.items.size() - 1);
            // If the last visible row is a child of some other expanded parent, that parent's
            // group may have been cut short at the cap, so the group is rebuilt.
            if (pListUserItem2.isMultiStreamChild()) {
                List<PListUserItem> list = this.multiUserItemsMap.get(pListUserItem2.getParentUserId());
                if (list == null || list.isEmpty()) {
                    return;
                }
                int indexOfItemId = indexOfItemId(pListUserItem2.getParentUserId());
                if (indexOfItemId != -1 && indexOfItemId < this.items.size()) {
                    // A group is treated as truncated when fewer rows follow its parent than the
                    // group holds. For example, parent at index 5, 8 rows and a 4-child group
                    // leaves 2 trailing rows. These are removed (size 6), and with a cap of 10 all
                    // 4 children are re-added. With a cap of 9, subList(0, 9 - 6 - 1) re-adds 2
                    // children and returns before any waiting refill.
                    if (this.items.size() - (indexOfItemId + 1) < list.size()) {
                        for (int size = this.items.size() - 1; size > indexOfItemId; size--) {
                            this.items.remove(size);
                        }
                        if (this.items.size() + list.size() > c) {
                            this.items.addAll(indexOfItemId + 1, list.subList(0, (c - this.items.size()) - 1));
                            return;
                        }
                        this.items.addAll(indexOfItemId + 1, list);
                    }
                } else {
                    return;
                }
            }
            // Promotes waiting users until the size reaches one below the cap. With a cap of 10
            // and 6 rows, slots 6, 7 and 8 are filled, leaving 9 rows.
            if (this.waitingItems.size() > 0) {
                int size2 = this.items.size();
                if (size2 >= c) {
                    return;
                }
                for (int index = size2; index < c - 1; index++) {
                    if (this.waitingItems.size() > 0) {
                        this.items.add(this.waitingItems.get(0));
                        this.waitingItems.remove(0);
                    } else {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Runs during view-type resolution, so stale flags are cleared just before a row is laid out.
     * Flags are kept only for a top-level item whose group still exists and is non-empty. A child
     * item, or a parent whose group was dropped, loses both the multi-stream and expanded flags.
     */
    private void resetItemState(PListUserItem pListUserItem) {
        if (!pListUserItem.isMultiStreamChild() && pListUserItem.hasMultiStream()) {
            List<PListUserItem> list = this.multiUserItemsMap.get(pListUserItem.getUserId());
            if (list != null && !list.isEmpty()) {
                return;
            }
        }
        pListUserItem.setHasMultiStream(false);
        pListUserItem.setShowMultiUser(false);
    }

    // Inserts the children of a multi-stream user below it, moving overflow into the waiting list.
    private void expandMultiUserItems(long parentUserId) {
        List<PListUserItem> list = this.multiUserItemsMap.get(parentUserId);
        if (list == null || list.isEmpty()) {
            return;
        }
        int c = ZmFeatureSwitch.getMaxDisplayCount();
        // A full list gets no children at all, though toggleExpand has already marked the parent
        // as expanded.
        if (this.items.size() >= c) {
            return;
        }
        int indexOfItemId = indexOfItemId(parentUserId);
        if (indexOfItemId == -1 || indexOfItemId >= this.items.size()) {
            return;
        }
        // If every child fits under the cap, all are inserted right after the parent and nothing
        // spills.
        if (this.items.size() + list.size() <= c) {
            this.items.addAll(indexOfItemId + 1, list);
            return;
        }
        // This sum approximates where the last child would land. If it passes the cap, the group
        // is cut to one fewer child than the free slots after the parent. With a cap of 10 and the
        // parent at index 6, i = 3 and 2 children are inserted.
        int size = list.size() + indexOfItemId;
        ArrayList noChildren = new ArrayList();
        if (size > c) {
            int i = c - (indexOfItemId + 1);
            if (i > 0) {
                list = list.subList(0, i - 1);
            } else {
                list = noChildren;
            }
        }
        this.items.addAll(indexOfItemId + 1, list);
        // Any rows now past the cap are removed from the end. Non-child rows go to the front of
        // the waiting list. Walking backwards and inserting each at 0 keeps their original order.
        // For example, cap 10, parent at 2, 9 rows and 4 children gives 13 rows. Rows 10 to 12
        // then move to the waiting front as rows 10, 11, 12.
        for (int size2 = this.items.size() - 1; size2 > c - 1; size2--) {
            PListUserItem pListUserItem = (PListUserItem) this.items.get(size2);
            if (pListUserItem != null && !pListUserItem.isMultiStreamChild()) {
                this.waitingItems.add(0, pListUserItem);
            }
            this.items.remove(size2);
        }
    }

    @Override
    public boolean isUserVisible(CmmUser cmmUser, int userEvent) {
        PListUserItem pListUserItem = new PListUserItem(cmmUser);
        ZMLog.d(TAG, " updateItem user==" + pListUserItem.getScreenName());
        DeviceUtils.checkMainThread("ZmRecyclerNormalPListAdapter updateItem");
        pListUserItem.setInMeeting(this.inMeeting);
        boolean inSilentMode = cmmUser.inSilentMode();
        // When the KbCrypto filter is on, a non-silent user in an event other than 1 is rejected
        // unless they are in KbCrypto and their auth status value is 3.
        if (MeetingUserUtils.isKbCryptoFilterEnabled() && userEvent != 1 && !cmmUser.inSilentMode() && (!cmmUser.isUserInKbCrypto() || cmmUser.getUserAuthStatus() != 3)) {
            return false;
        }
        int indexOfItemId = indexOfItemId(pListUserItem.getUserId());
        ZMLog.d(TAG, " updateItem user isInSilentMode==" + inSilentMode + " position==" + indexOfItemId + " userEvent==" + userEvent);
        boolean changed = false;
        // A visible user is removed on silent mode or event value 1, and otherwise replaced in
        // place, keeping its expand state.
        if (indexOfItemId >= 0) {
            if (inSilentMode || userEvent == 1) {
                changed = removeItemAt(indexOfItemId);
            } else {
                replaceItem(indexOfItemId, pListUserItem);
                changed = true;
            }
        } else {
            // A waiting user is either dropped along with any multi-stream group, or re-ranked
            // against the last visible row.
            int indexOfWaitingUser = indexOfWaitingUser(pListUserItem.getUserId());
            if (indexOfWaitingUser >= 0) {
                if (inSilentMode || userEvent == 1) {
                    this.waitingItems.remove(indexOfWaitingUser);
                    removeMultiUserEntry(0, pListUserItem.getUserId(), true);
                } else {
                    replaceWithPriority(indexOfWaitingUser, pListUserItem);
                }
            } else if (!inSilentMode && userEvent != 1) {
                changed = insertUser(pListUserItem, cmmUser);
            }
        }
        if (changed) {
            onDataChanged();
        }
        return changed;
    }

    /**
     * Appends without a cap check or de-duplication. Callers decide how many go here and how many
     * go to addWaitingItems.
     */
    public void addItems(List<PListUserItem> list) {
        this.items.addAll(list);
        onDataChanged();
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    /**
     * The fresh item is built from CmmUser, so the multi-stream and expanded flags are copied from
     * the old item. Without this, an update to an expanded parent would show it as collapsed. A
     * child item is also swapped inside its parent's group.
     */
    private void replaceItem(int index, PListUserItem pListUserItem) {
        PListUserItem pListUserItem2 = (PListUserItem) this.items.get(index);
        if (pListUserItem2 != null) {
            pListUserItem.setHasMultiStream(pListUserItem2.hasMultiStream());
            pListUserItem.setShowMultiUser(pListUserItem2.isShowMultiUser());
        }
        this.items.set(index, pListUserItem);
        if (pListUserItem.isMultiStreamChild()) {
            replaceMultiUserItem(pListUserItem);
        }
    }

    /**
     * Positions past the data, and non-user items, fall back to the normal row type. Only children
     * get the multi-user layout.
     */
    private int resolveViewType(int position) {
        if (this.items.size() == 0 || position >= getDataSize()) {
            return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
        }
        PListItem item = this.items.get(position);
        if (!(item instanceof PListUserItem)) {
            return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
        }
        PListUserItem pListUserItem = (PListUserItem) item;
        if (pListUserItem.isMultiStreamChild()) {
            return plistViewType.VIEW_TYPE_MULTIUSER_ITEM.ordinal();
        }
        // Side effect: a top-level row whose group is gone has its stale expand flags cleared
        // here.
        resetItemState(pListUserItem);
        return plistViewType.VIEW_TYPE_NORMAL_ITEM.ordinal();
    }

    @Override
    public PListViewHolder createNormalViewHolder(ViewGroup viewGroup, int viewType) {
        // Child rows use the compact multi-stream layout. All other data rows use the full
        // participant layout.
        if (plistViewType.VIEW_TYPE_MULTIUSER_ITEM.ordinal() == viewType) {
            return new MultiUserItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_plist_mutistream_user_item, viewGroup, false));
        }
        return new NormalItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.zm_plist_item, viewGroup, false));
    }

    @Override
    public void bindViewHolder(PListViewHolder pListViewHolder, int position) {
        // Only the two holder types of this adapter are bound here. Any other holder is left
        // untouched.
        if (pListViewHolder instanceof NormalItemViewHolder) {
            ((NormalItemViewHolder) pListViewHolder).bindNormalItem(position);
        } else if (pListViewHolder instanceof MultiUserItemViewHolder) {
            ((MultiUserItemViewHolder) pListViewHolder).bindMultiUserItem(position);
        }
    }

    /**
     * Returns true only when the user is sending video, is the source, and either supports
     * switching cameras or has a camFecc value above 0. Missing video status counts as not
     * sending. For example, sending, source, no camera switch and camFecc 2 gives true.
     */
    private boolean canControlCamera(CmmUser cmmUser) {
        boolean isSending;
        boolean isSource;
        int camFecc;
        ConfAppProtos.CmmVideoStatus videoStatusObj = cmmUser.getVideoStatusObj();
        if (videoStatusObj != null) {
            isSending = videoStatusObj.getIsSending();
            isSource = videoStatusObj.getIsSource();
            camFecc = videoStatusObj.getCamFecc();
        } else {
            camFecc = 0;
            isSending = false;
            isSource = false;
        }
        boolean canControl = (cmmUser.supportSwitchCam() && isSending) || camFecc > 0;
        if (!canControl || !isSending || !isSource) {
            return false;
        }
        return true;
    }

    protected boolean removeMultiUserEntry(long childUserId, long parentUserId, boolean wholeGroup) {
        // With wholeGroup true, the whole group of parentUserId is dropped and childUserId is
        // ignored. Otherwise only childUserId is removed from that group. False means that child
        // was not found.
        if (wholeGroup) {
            List<PListUserItem> list = this.multiUserItemsMap.get(parentUserId);
            // Returns true even when no group existed, so callers cannot tell whether anything was
            // dropped.
            if (list == null || list.isEmpty()) {
                return true;
            }
            this.multiUserItemsMap.remove(Long.valueOf(parentUserId));
            return true;
        }
        // Only the first child with a matching id is removed. The group stays in the map even if
        // it becomes empty.
        ArrayList<PListUserItem> children = this.multiUserItemsMap.get(parentUserId);
        if (children == null || children.isEmpty()) {
            return false;
        }
        Iterator<PListUserItem> it = children.iterator();
        while (it.hasNext()) {
            if (it.next().getUserId() == childUserId) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * Re-ranks a waiting user against the last visible row, where a smaller priority value ranks
     * higher. If the last row has a larger value, the two swap places. For example, last visible 3
     * and updated waiting 1 puts the updated user on screen. An empty visible list leaves
     * everything as it was.
     */
    protected void replaceWithPriority(int waitingIndex, PListUserItem pListUserItem) {
        int priority = MeetingUserUtils.getItemPriority(1, pListUserItem);
        int size = this.items.size() - 1;
        if (size < 0) {
            return;
        }
        PListUserItem pListUserItem2 = (PListUserItem) this.items.get(size);
        // When the last row is a child, the comparison uses its parent. A winning user is inserted
        // just above that parent, the last row (a child) is dropped rather than moved to waiting,
        // and the waiting entry is removed.
        if (pListUserItem2.isMultiStreamChild()) {
            int indexOfItemId = indexOfItemId(pListUserItem2.getParentUserId());
            if (indexOfItemId < 0) {
                return;
            }
            if (MeetingUserUtils.getItemPriority(1, (PListUserItem) this.items.get(indexOfItemId)) > priority) {
                this.items.add(indexOfItemId, pListUserItem);
                this.items.remove(this.items.size() - 1);
                this.waitingItems.remove(waitingIndex);
            }
        } else if (MeetingUserUtils.getItemPriority(1, pListUserItem2) > priority) {
            this.items.set(size, pListUserItem);
            this.waitingItems.set(waitingIndex, pListUserItem2);
        } else {
            // A user who loses the comparison simply has their waiting entry refreshed in place.
            this.waitingItems.set(waitingIndex, pListUserItem);
        }
    }

    // When the visible list is full, the lower-priority user of the new one and the last visible one goes to the waiting list.
    protected boolean insertUser(PListUserItem pListUserItem, CmmUser cmmUser) {
        boolean changed = true;
        PListUserItem pListUserItem2 = pListUserItem;
        // Child streams never become regular rows here. addMultiUserItem takes them entirely, and
        // any child returns true.
        if (addMultiUserItem(pListUserItem2)) {
            return true;
        }
        // With room, the user is appended and true is returned. When full, the new user and the
        // last visible row are compared, and whichever has the larger priority value goes to
        // waiting. For example, last row 2 and new user 4 sends the new user to waiting and
        // returns false.
        if (this.items.size() >= ZmFeatureSwitch.getMaxDisplayCount()) {
            int priority = MeetingUserUtils.getUserPriority(1, pListUserItem2.getUserId(), cmmUser);
            int size = this.items.size() - 1;
            PListUserItem pListUserItem3 = (PListUserItem) this.items.get(size);
            int lastPriority = MeetingUserUtils.getItemPriority(1, pListUserItem3);
            if (lastPriority > priority) {
                this.items.set(size, pListUserItem2);
                pListUserItem2 = pListUserItem3;
                priority = lastPriority;
            } else {
                changed = false;
            }
            // The user sent to waiting is appended at the end if ranked "Others", otherwise put at
            // the front so they are promoted first.
            if (priority == ZmPListSceneHelper.StatusPListItem.Others.ordinal()) {
                this.waitingItems.add(pListUserItem2);
            } else {
                this.waitingItems.add(0, pListUserItem2);
            }
        } else {
            this.items.add(pListUserItem2);
        }
        return changed;
    }

    /**
     * Returns false only for non-child items or a parent id of 0 or less. Every other case returns
     * true, including duplicates and parents that are not visible. The child is appended to its
     * group, creating the group if needed. A visible parent is marked as multi-stream, and if
     * expanded the child row is inserted just below it.
     */
    private boolean addMultiUserItem(PListUserItem pListUserItem) {
        if (!pListUserItem.isMultiStreamChild()) {
            return false;
        }
        long parentUserId = pListUserItem.getParentUserId();
        if (parentUserId <= 0) {
            return false;
        }
        ArrayList<PListUserItem> children = this.multiUserItemsMap.get(parentUserId);
        if (children == null) {
            children = new ArrayList<>();
            this.multiUserItemsMap.put(Long.valueOf(parentUserId), children);
        }
        // A child already in the group is ignored, so repeated events do not duplicate it.
        for (PListUserItem item : children) {
            if (item.getUserId() == pListUserItem.getUserId()) {
                return true;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" item.userId==");
        sb.append(pListUserItem.getUserId());
        ZMLog.d("addMutiUserToMapAndBindToView", sb.toString());
        children.add(pListUserItem);
        StringBuilder sb2 = new StringBuilder();
        sb2.append(" mutiStreamItems.size==");
        sb2.append(children.size());
        ZMLog.d("addMutiUserToMapAndBindToView", sb2.toString());
        ArrayList copy = new ArrayList<>(children);
        ListSortComparator.fillUserItems(copy);
        Collections.sort(copy, new ListSortComparator(PListSortContext.get()));
        // A parent that is not visible, for example one still waiting, keeps the child only in the
        // map until it is shown and expanded.
        int indexOfItemId = indexOfItemId(parentUserId);
        if (indexOfItemId < 0) {
            return true;
        }
        PListUserItem pListUserItem2 = (PListUserItem) this.items.get(indexOfItemId);
        if (pListUserItem2 == null) {
            return true;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(" parentItem.isShowMutiUser()==");
        sb3.append(pListUserItem2.isShowMultiUser());
        ZMLog.d("addMutiUserToMapAndBindToView", sb3.toString());
        pListUserItem2.setHasMultiStream(true);
        // A collapsed parent only gains the multi-stream flag, which makes its expand icon appear
        // on the next bind.
        if (!pListUserItem2.isShowMultiUser()) {
            return true;
        }
        this.items.add(indexOfItemId + 1, pListUserItem);
        // If inserting the child pushed the list past the cap, the last row is dropped. It goes to
        // the front of the waiting list unless it is itself a child.
        if (this.items.size() <= ZmFeatureSwitch.getMaxDisplayCount()) {
            return true;
        }
        int size = this.items.size() - 1;
        PListUserItem pListUserItem3 = (PListUserItem) this.items.get(size);
        if (!pListUserItem3.isMultiStreamChild()) {
            this.waitingItems.add(0, pListUserItem3);
        }
        this.items.remove(size);
        return true;
    }

    /**
     * With no data, position 0 counts as the footer. Otherwise any position at or past the data
     * size does.
     */
    private boolean isFooterPosition(int position) {
        if (position == 0 && getDataSize() == 0) {
            return true;
        }
        return position >= getDataSize();
    }

    /**
     * Compact row for one extra stream of a user. It shows the stream's name and video icon, with
     * the avatar taken from the parent user.
     */
    public class MultiUserItemViewHolder extends PListViewHolder {
        AvatarView avatarView;
        TextView screenNameView;
        ImageView videoIcon;

        public MultiUserItemViewHolder(View view) {
            super(view);
            this.avatarView = (AvatarView) view.findViewById(R.id.avatarView);
            this.screenNameView = (TextView) view.findViewById(R.id.txtScreenName);
            this.videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
        }

        /**
         * The avatar and guest background come from the parent user, not the child. The avatar
         * path is fetched once and cached on the child item through the avatar-loaded flag. A
         * click goes to onItemClick with the child item.
         */
        public void bindMultiUserItem(int position) {
            if (NormalPListAdapter.this.items.size() >= position && NormalPListAdapter.this.items.size() != 0) {
                PListItem item = NormalPListAdapter.this.items.get(position);
                if (!(item instanceof PListUserItem)) {
                    return;
                }
                final PListUserItem pListUserItem = (PListUserItem) item;
                this.videoIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_video_on));
                this.screenNameView.setText(pListUserItem.getScreenName());
                boolean guest = false;
                this.avatarView.setVisibility(View.VISIBLE);
                AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
                IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
                CmmConfStatus confStatusObj = confInst.getConfStatusObj();
                CmmUser userById = confInst.getUserById(pListUserItem.getParentUserId());
                // An avatar path or room icon is set only when avatars are allowed and the parent
                // user still exists. Otherwise only the default builder is applied.
                if (!(confStatusObj == null || !confStatusObj.isAvatarAllowed() || userById == null)) {
                    avatarParamsBuilder.setName(userById.getScreenName(), userById.getScreenName());
                    if (!pListUserItem.isAvatarLoaded()) {
                        pListUserItem.setAvatarPath(userById.getSmallPicPath());
                        pListUserItem.setAvatarLoaded(true);
                    }
                    if (!StringUtils.isEmptyOrNull(pListUserItem.getAvatarPath())) {
                        avatarParamsBuilder.setPath(pListUserItem.getAvatarPath());
                    } else if (userById.isSZRUser()) {
                        avatarParamsBuilder.setResource(R.drawable.zm_room_icon, userById.getUserGUID());
                    }
                }
                // The guest background depends on the adapter's e2eMeeting flag, whereas normal
                // rows read E2E state from the conference context.
                if (ConfHelper.isGuest(userById) && !ConfHelper.isGuestMarkSuppressed() && !NormalPListAdapter.this.e2eMeeting) {
                    guest = true;
                }
                this.itemView.setBackgroundResource(guest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
                this.avatarView.setAvatar(avatarParamsBuilder);
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NormalPListAdapter.this.onItemClick(pListUserItem);
                    }
                });
            }
        }
    }

    /**
     * Full participant row. Because rows are recycled, each bind branch sets the visibility of the
     * views it uses rather than relying on earlier state.
     */
    public class NormalItemViewHolder extends PListViewHolder {
        ImageView archiveIcon;
        ImageView audioIcon;
        ImageView attentionIcon;
        ImageView cmrRecordingIcon;
        ImageView ccIcon;
        AvatarView avatarView;
        ImageView emojiIcon;
        EmojiTextView emojiText;
        View expandAxView;
        View expandContainer;
        ImageView expandIcon;
        ImageView idpIcon;
        TextView inBoView;
        TextView languageView;
        TextView leftCountView;
        TextView unreadCountView;
        TextView pronounsView;
        TextView roleView;
        TextView screenNameView;
        ImageView pureAudioIcon;
        ImageView videoIcon;
        ImageView raiseHandIcon;
        ImageView recordingIcon;

        public NormalItemViewHolder(View view) {
            super(view);
            this.avatarView = view.findViewById(R.id.avatarView);
            this.screenNameView = (TextView) view.findViewById(R.id.txtScreenName);
            this.pronounsView = (TextView) view.findViewById(R.id.txtPronouns);
            this.roleView = (TextView) view.findViewById(R.id.txtRole);
            this.unreadCountView = (TextView) view.findViewById(R.id.txtUnreadMessageCount);
            this.audioIcon = (ImageView) view.findViewById(R.id.imgAudio);
            this.archiveIcon = (ImageView) view.findViewById(R.id.imgArchive);
            this.videoIcon = (ImageView) view.findViewById(R.id.imgVideo);
            this.recordingIcon = (ImageView) view.findViewById(R.id.imgRecording);
            this.cmrRecordingIcon = (ImageView) view.findViewById(R.id.imgCMRRecording);
            this.raiseHandIcon = (ImageView) view.findViewById(R.id.imgRaiseHand);
            this.emojiIcon = (ImageView) view.findViewById(R.id.imgEmoji);
            this.emojiText = (EmojiTextView) view.findViewById(R.id.txtEmoji);
            this.languageView = (TextView) view.findViewById(R.id.imgLan);
            this.attentionIcon = (ImageView) view.findViewById(R.id.imgAttention);
            this.ccIcon = (ImageView) view.findViewById(R.id.imgCc);
            this.idpIcon = (ImageView) view.findViewById(R.id.imgIdp);
            this.pureAudioIcon = (ImageView) view.findViewById(R.id.imgPureAudio);
            this.leftCountView = (TextView) view.findViewById(R.id.txtLeftCount);
            this.expandContainer = view.findViewById(R.id.llExpand);
            this.expandAxView = view.findViewById(R.id.expandAxView);
            this.expandIcon = (ImageView) view.findViewById(R.id.imgExpand);
            this.inBoView = (TextView) view.findViewById(R.id.txtInBo);
        }

        /**
         * Chooses one of four layouts: admin rows (admin type not 0), BO rows, rows whose user has
         * left the conference, and full rows. A position past the list hides the whole row.
         */
        public void bindNormalItem(int position) {
            if (NormalPListAdapter.this.items.size() > position && NormalPListAdapter.this.items.size() != 0) {
                PListItem item = NormalPListAdapter.this.items.get(position);
                if (!(item instanceof PListUserItem)) {
                    return;
                }
                final PListUserItem pListUserItem = (PListUserItem) item;
                int e2eIdCount = ZmPListSceneHelper.getE2eIdCount(pListUserItem.getE2eIds());
                // The rejoin count appears only from 4 rejoins upward. For example, 5 E2E ids show
                // the plural string formatted with 5.
                if (e2eIdCount >= 4) {
                    this.leftCountView.setText(VideoBoxApplication.getNonNullInstance().getResources().getQuantityString(R.plurals.zm_e2e_plist_rejoin_times_171869, e2eIdCount, e2eIdCount));
                    this.leftCountView.setVisibility(View.VISIBLE);
                } else {
                    this.leftCountView.setVisibility(View.GONE);
                }
                if (pListUserItem.getAdminType() == 0) {
                    IConfInst confInst = ConfInstManager.getInstance().getCurrentConfInst();
                    CmmConfStatus confStatusObj = confInst.getConfStatusObj();
                    CmmUser myself = confInst.getMyself();
                    CmmUser userById = confInst.getUserById(pListUserItem.getUserId());
                    // Users in BO get a muted name color, an in-BO label and an avatar, with every
                    // status icon hidden.
                    if (pListUserItem.isInBO()) {
                        this.screenNameView.setText(pListUserItem.getScreenName());
                        this.screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources().getColor(R.color.zm_v2_txt_secondary));
                        this.pronounsView.setVisibility(View.GONE);
                        this.avatarView.setVisibility(View.VISIBLE);
                        AvatarView.AvatarParamsBuilder avatarParamsBuilder = new AvatarView.AvatarParamsBuilder();
                        avatarParamsBuilder.setName(pListUserItem.getScreenName(), pListUserItem.getScreenName());
                        if (userById != null) {
                            // Avatar order of precedence: avatars not allowed gives an empty path;
                            // pure call-in users get the phone icon; H323 users get the H323
                            // avatar; otherwise the cached small picture is used, or the room icon
                            // for SZR users without a picture.
                            if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                                avatarParamsBuilder.setPath("");
                            } else if (userById.isPureCallInUser()) {
                                avatarParamsBuilder.setResource(R.drawable.avatar_phone_green, null);
                            } else if (userById.isH323User()) {
                                avatarParamsBuilder.setResource(R.drawable.zm_h323_avatar, null);
                            } else {
                                if (!pListUserItem.isAvatarLoaded()) {
                                    pListUserItem.setAvatarPath(userById.getSmallPicPath());
                                    pListUserItem.setAvatarLoaded(true);
                                }
                                if (!StringUtils.isEmptyOrNull(pListUserItem.getAvatarPath())) {
                                    avatarParamsBuilder.setPath(pListUserItem.getAvatarPath());
                                } else if (userById.isSZRUser()) {
                                    avatarParamsBuilder.setResource(R.drawable.zm_room_icon, userById.getUserGUID());
                                }
                            }
                        }
                        this.avatarView.setAvatar(avatarParamsBuilder);
                        this.inBoView.setVisibility(View.VISIBLE);
                        this.itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                        this.roleView.setVisibility(View.GONE);
                        this.unreadCountView.setVisibility(View.GONE);
                        this.audioIcon.setVisibility(View.GONE);
                        this.videoIcon.setVisibility(View.GONE);
                        this.recordingIcon.setVisibility(View.GONE);
                        this.cmrRecordingIcon.setVisibility(View.GONE);
                        this.raiseHandIcon.setVisibility(View.GONE);
                        this.languageView.setVisibility(View.GONE);
                        this.attentionIcon.setVisibility(View.GONE);
                        this.ccIcon.setVisibility(View.GONE);
                        this.pureAudioIcon.setVisibility(View.GONE);
                        this.itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                        return;
                    } else {
                        this.inBoView.setVisibility(View.GONE);
                        this.screenNameView.setText(pListUserItem.getScreenName());
                        this.screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources().getColor(R.color.zm_v2_txt_primary_color));
                        // Non-empty pronouns are shown in parentheses, so "she/her" becomes
                        // "(she/her)".
                        if (!pListUserItem.getPronouns().isEmpty()) {
                            this.pronounsView.setVisibility(View.VISIBLE);
                            TextView textView = this.pronounsView;
                            StringBuilder sb = new StringBuilder();
                            sb.append("(");
                            sb.append(pListUserItem.getPronouns());
                            sb.append(")");
                            textView.setText(sb.toString());
                        } else {
                            this.pronounsView.setVisibility(View.GONE);
                        }
                        this.itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                        // The editor preview skips every conference lookup. The audio, video and
                        // click setup below still runs.
                        if (!this.itemView.isInEditMode()) {
                            CmmAttentionTrackMgr attentionTrackMgr = ConfInstManager.getInstance().getDefaultConfInst().getAttentionTrackAPI();
                            // The user has left the conference, so only a name-based avatar is
                            // shown. The early return also skips audio, video and click wiring.
                            if (userById == null) {
                                this.avatarView.setVisibility(View.VISIBLE);
                                AvatarView.AvatarParamsBuilder avatarParamsBuilder3 = new AvatarView.AvatarParamsBuilder();
                                avatarParamsBuilder3.setName(pListUserItem.getScreenName(), pListUserItem.getScreenName());
                                this.avatarView.setAvatar(avatarParamsBuilder3);
                                this.roleView.setVisibility(View.GONE);
                                this.unreadCountView.setVisibility(View.GONE);
                                this.audioIcon.setVisibility(View.GONE);
                                this.videoIcon.setVisibility(View.GONE);
                                this.recordingIcon.setVisibility(View.GONE);
                                this.cmrRecordingIcon.setVisibility(View.GONE);
                                this.raiseHandIcon.setVisibility(View.GONE);
                                this.languageView.setVisibility(View.GONE);
                                this.attentionIcon.setVisibility(View.GONE);
                                this.ccIcon.setVisibility(View.GONE);
                                this.pureAudioIcon.setVisibility(View.GONE);
                                return;
                            }
                            boolean isHost = ConfHelper.isHost(1, pListUserItem.getUserId());
                            boolean isCoHost = ConfHelper.isCoHost(1, pListUserItem.getUserId());
                            this.roleView.setVisibility(View.VISIBLE);
                            // For other users, the guest background needs guest status, the guest
                            // mark not suppressed and a non-E2E meeting. The role label follows
                            // this order: host, then co-host, then silent mode, then guest,
                            // otherwise hidden. Your own row uses the "me" variants instead.
                            if (confStatusObj == null || !confStatusObj.isMyself(pListUserItem.getUserId())) {
                                CmmConfContext confContext = confInst.getConfContext();
                                boolean isE2EMeeting = confContext != null ? confContext.isE2EEncMeeting() : false;
                                boolean isGuest = ConfHelper.isGuest(userById) && !ConfHelper.isGuestMarkSuppressed() && !isE2EMeeting;
                                this.itemView.setBackgroundResource(isGuest ? R.drawable.zm_list_selector_guest : R.drawable.zm_list_selector_normal);
                                if (isHost) {
                                    this.roleView.setText(R.string.zm_lbl_role_host_128136);
                                } else if (isCoHost) {
                                    this.roleView.setText(R.string.zm_lbl_role_cohost_128136);
                                } else if (userById.inSilentMode()) {
                                    this.roleView.setText(R.string.zm_lbl_role_in_silent_mode);
                                } else if (isGuest) {
                                    this.roleView.setText(R.string.zm_lbl_role_guest_128136);
                                } else {
                                    this.roleView.setVisibility(View.GONE);
                                }
                            } else if (isHost) {
                                this.roleView.setText(R.string.zm_lbl_role_me_host_128136);
                            } else if (isCoHost) {
                                this.roleView.setText(R.string.zm_lbl_role_me_cohost_128136);
                            } else {
                                this.roleView.setText(R.string.zm_lbl_role_me);
                            }
                            // 0 and 8 are View.VISIBLE and View.GONE. The CC icon needs the
                            // feature enabled and the user able to act as, and edit as, the CC
                            // editor.
                            this.ccIcon.setVisibility((ConfHelper.isCCEditorEnabled() && userById.canActAsCCEditor() && userById.canEditCC()) ? 0 : 8);
                            this.ccIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_des_plist_cc_307499));
                            this.idpIcon.setVisibility(userById.isIdpIdentitySharing() ? 0 : 8);
                            this.idpIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_idp_verify_ax_291884));
                            boolean isRecording = userById.isRecording();
                            RecordMgr recordMgr = confInst.getRecordMgr();
                            // The cloud-recording icon replaces the local one only while cloud
                            // recording runs unpaused and the row is a host or co-host. Even then
                            // it depends on isMyRecordIndicatorAvailable. In every other case the
                            // local icon follows the user's recording flag.
                            if (recordMgr == null || !recordMgr.recordingMeetingOnCloud() || recordMgr.isCMRPaused() || (!isHost && !isCoHost)) {
                                if (isRecording) {
                                    this.cmrRecordingIcon.setVisibility(View.GONE);
                                    this.recordingIcon.setVisibility(View.VISIBLE);
                                    this.recordingIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_recording));
                                } else {
                                    this.recordingIcon.setVisibility(View.GONE);
                                    this.cmrRecordingIcon.setVisibility(View.GONE);
                                }
                            } else {
                                this.recordingIcon.setVisibility(View.GONE);
                                this.cmrRecordingIcon.setVisibility(recordMgr.isMyRecordIndicatorAvailable() ? 0 : 8);
                                this.cmrRecordingIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_recording));
                            }
                            AvatarView.AvatarParamsBuilder avatarParamsBuilder4 = new AvatarView.AvatarParamsBuilder();
                            avatarParamsBuilder4.setName(pListUserItem.getScreenName(), pListUserItem.getScreenName());
                            if (confStatusObj != null && !confStatusObj.isAvatarAllowed()) {
                                avatarParamsBuilder4.setPath("");
                            } else if (userById.isPureCallInUser()) {
                                avatarParamsBuilder4.setResource(R.drawable.avatar_phone_green, null);
                            } else if (userById.isH323User()) {
                                avatarParamsBuilder4.setResource(R.drawable.zm_h323_avatar, null);
                            } else {
                                if (!pListUserItem.isAvatarLoaded()) {
                                    pListUserItem.setAvatarPath(userById.getSmallPicPath());
                                    pListUserItem.setAvatarLoaded(true);
                                }
                                if (!StringUtils.isEmptyOrNull(pListUserItem.getAvatarPath())) {
                                    avatarParamsBuilder4.setPath(pListUserItem.getAvatarPath());
                                } else if (userById.isSZRUser()) {
                                    avatarParamsBuilder4.setResource(R.drawable.zm_room_icon, userById.getUserGUID());
                                }
                            }
                            this.avatarView.setAvatar(avatarParamsBuilder4);
                            ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().setEmojiView(this.emojiIcon, this.emojiText, null, new ZmVideoEmojiParam(userById));
                            // Raised hand takes the shared icon slot ahead of nonverbal feedback,
                            // using the user's skin tone.
                            if (userById.getRaiseHandState()) {
                                this.raiseHandIcon.setVisibility(View.VISIBLE);
                                this.raiseHandIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_raise_hand));
                                this.raiseHandIcon.setImageDrawable(ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getRaiseHandVideoReactionDrawable(userById.getSkinTone()));
                            } else {
                                int feedback = userById.getFeedback();
                                // The feedback drawable is null when the feedback has expired or
                                // video emoji reactions are disabled, and the icon is then hidden.
                                Drawable nVFVideoReactionDrawable = (userById.isNonVerbalFeedbackExpired() || !ZmEmojiReactionMgr.getInstance().getVideoEmojiCtrl().isNVFVideoEmojiReactionEnabled()) ? null : ZmEmojiReactionMgr.getInstance().getEmojiDrawableCtrl().getNVFVideoReactionDrawable(feedback, userById.getEmojiReactionSkinTone(), 1);
                                if (nVFVideoReactionDrawable != null) {
                                    this.raiseHandIcon.setVisibility(View.VISIBLE);
                                    this.raiseHandIcon.setImageDrawable(nVFVideoReactionDrawable);
                                    this.raiseHandIcon.setContentDescription(ConfActivityHelper.getFeedbackDescription(feedback, false));
                                } else {
                                    this.raiseHandIcon.setVisibility(View.GONE);
                                }
                            }
                            InterpretationMgr interpretationObj = ConfInstManager.getInstance().getDefaultConfInst().getInterpretationObj();
                            if (MeetingUserUtils.isInterpretationShown(interpretationObj)) {
                                this.languageView.setVisibility(View.VISIBLE);
                                // Interpreters show their interpreter language and others their
                                // participant language. Indices outside 0 to 15 hide the label. A
                                // missing language detail leaves the label visible with its
                                // previous content.
                                int interpreterActiveLan = userById.isInterpreter() ? userById.getInterpreterActiveLan() : userById.getParticipantActiveLan();
                                if (interpreterActiveLan < 0 || interpreterActiveLan >= 16) {
                                    this.languageView.setVisibility(View.GONE);
                                } else if (interpretationObj != null) {
                                    ConfAppProtos.CustomInterpreteLanInfo interpreteLanDetailByIntID = interpretationObj.getInterpreteLanDetailByIntID(interpreterActiveLan);
                                    if (interpreteLanDetailByIntID != null) {
                                        CaptionHelper.setIconContent(this.languageView, interpreteLanDetailByIntID.getIconContent());
                                    }
                                }
                            } else {
                                this.languageView.setVisibility(View.GONE);
                            }
                            // Attention state is shown only to a viewer who is host, co-host or BO
                            // moderator, with tracking enabled and allowed. The icon is visible
                            // (0) when the user has no attention and invisible (4) when they do.
                            if (attentionTrackMgr != null && attentionTrackMgr.isConfAttentionTrackEnabled() && MeetingFeatureUtil.isAttentionTrackAllowed() && myself != null && (myself.isHost() || myself.isCoHost() || myself.isBOModerator())) {
                                this.attentionIcon.setVisibility(pListUserItem.hasAttention() ? 4 : 0);
                            } else {
                                this.attentionIcon.setVisibility(View.GONE);
                            }
                            if (userById.isSharingPureComputerAudio()) {
                                this.pureAudioIcon.setVisibility(View.VISIBLE);
                                this.pureAudioIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_accessibility_audio_sharing_41468));
                            } else {
                                this.pureAudioIcon.setVisibility(View.GONE);
                            }
                        }
                        // Audio type value 2 keeps the icon's space but hides it (INVISIBLE), so
                        // the other icons do not shift.
                        boolean showAudio = pListUserItem.getAudioType() != 2;
                        this.avatarView.setVisibility(View.VISIBLE);
                        this.audioIcon.setVisibility(showAudio ? View.VISIBLE : View.INVISIBLE);
                        this.videoIcon.setVisibility(pListUserItem.hasVideo() ? 0 : 4);
                        this.audioIcon.setImageResource(AudioIconResolver.getAudioIconRes(1, this.itemView.isInEditMode(), pListUserItem.isAudioOn(), pListUserItem.getAudioType(), pListUserItem.getUserId()));
                        this.videoIcon.setImageResource(pListUserItem.isVideoOn() ? R.drawable.zm_video_on : R.drawable.zm_video_off);
                        this.audioIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(pListUserItem.isAudioOn() ? R.string.zm_description_plist_status_audio_on : R.string.zm_description_plist_status_audio_off));
                        this.videoIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(pListUserItem.isVideoOn() ? R.string.zm_description_plist_status_video_on : R.string.zm_description_plist_status_video_off));
                        // Some audio states resolve to an animation, which must be started
                        // explicitly to play.
                        Drawable drawable = this.audioIcon.getDrawable();
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                        // Unread counts show only outside the meeting list. Values of 100 or more
                        // are capped, so 42 shows "42" and 150 shows "99+".
                        if (NormalPListAdapter.this.inMeeting || pListUserItem.getUnreadCount() <= 0) {
                            this.unreadCountView.setVisibility(View.GONE);
                        } else {
                            this.unreadCountView.setVisibility(View.VISIBLE);
                            String unreadText = pListUserItem.getUnreadCount() < 100 ? String.valueOf(pListUserItem.getUnreadCount()) : "99+";
                            this.unreadCountView.setText(unreadText);
                            this.unreadCountView.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_unread_chat_message, unreadText));
                        }
                        this.archiveIcon.setVisibility(MeetingUserUtils.isArchived(1, pListUserItem.getUserId()) ? 0 : 8);
                        this.archiveIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_description_plist_status_archived_294175));
                        // 0 and 4 are View.VISIBLE and View.INVISIBLE. The invisible icon keeps
                        // row alignment for users without extra streams.
                        this.expandIcon.setVisibility(pListUserItem.hasMultiStream() ? 0 : 4);
                        // Children and single-stream users have nothing to expand, so tapping the
                        // expand area acts like tapping the row.
                        if (pListUserItem.isMultiStreamChild() || !pListUserItem.hasMultiStream()) {
                            this.expandContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    NormalPListAdapter.this.onItemClick(pListUserItem);
                                }
                            });
                        } else {
                            // The icon and the accessibility view receive opposite descriptions:
                            // the icon gets collapse when expanded and expand when collapsed.
                            if (pListUserItem.isShowMultiUser()) {
                                this.expandIcon.setImageResource(R.drawable.zm_directory_group_expand);
                                this.expandIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_plist_multiUser_collapse_295759));
                                this.expandAxView.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_plist_multiUser_expand_295759));
                            } else {
                                this.expandIcon.setImageResource(R.drawable.zm_directory_group_unexpand);
                                this.expandIcon.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_plist_multiUser_expand_295759));
                                this.expandAxView.setContentDescription(VideoBoxApplication.getNonNullInstance().getResources().getString(R.string.zm_plist_multiUser_collapse_295759));
                            }
                            // With spoken feedback on, the accessibility view is shown and the
                            // toggle is bound to the icon alone. Otherwise the whole expand
                            // container toggles.
                            if (AccessibilityUtils.isSpokenFeedbackEnabled(VideoBoxApplication.getNonNullInstance())) {
                                this.expandAxView.setVisibility(View.VISIBLE);
                                this.expandIcon.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NormalPListAdapter.this.toggleExpand(pListUserItem.getUserId());
                                    }
                                });
                            } else {
                                this.expandContainer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        NormalPListAdapter.this.toggleExpand(pListUserItem.getUserId());
                                    }
                                });
                            }
                        }
                        this.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NormalPListAdapter.this.onItemClick(pListUserItem);
                            }
                        });
                        return;
                    }
                } else {
                    // Admin rows show a fixed admin avatar that matches dark mode, with all status
                    // views hidden. Their click still goes through onItemClick, which opens the
                    // admin dialog.
                    this.screenNameView.setText(pListUserItem.getScreenName());
                    this.screenNameView.setTextColor(VideoBoxApplication.getNonNullInstance().getResources().getColor(R.color.zm_v2_txt_primary_color));
                    this.pronounsView.setVisibility(View.GONE);
                    this.avatarView.setVisibility(View.VISIBLE);
                    AvatarView.AvatarParamsBuilder avatarParamsBuilder5 = new AvatarView.AvatarParamsBuilder();
                    if (DeviceUtils.isDarkMode()) {
                        avatarParamsBuilder5.setResource(R.drawable.zm_ic_admin_avatar_dark, null);
                    } else {
                        avatarParamsBuilder5.setResource(R.drawable.zm_ic_admin_avatar, null);
                    }
                    this.avatarView.setAvatar(avatarParamsBuilder5);
                    this.itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                    this.roleView.setVisibility(View.GONE);
                    this.unreadCountView.setVisibility(View.GONE);
                    this.audioIcon.setVisibility(View.GONE);
                    this.videoIcon.setVisibility(View.GONE);
                    this.recordingIcon.setVisibility(View.GONE);
                    this.cmrRecordingIcon.setVisibility(View.GONE);
                    this.raiseHandIcon.setVisibility(View.GONE);
                    this.languageView.setVisibility(View.GONE);
                    this.attentionIcon.setVisibility(View.GONE);
                    this.ccIcon.setVisibility(View.GONE);
                    this.pureAudioIcon.setVisibility(View.GONE);
                    this.leftCountView.setVisibility(View.GONE);
                    this.itemView.setBackgroundResource(R.drawable.zm_list_selector_normal);
                    this.inBoView.setVisibility(View.GONE);
                    this.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NormalPListAdapter.this.onItemClick(pListUserItem);
                        }
                    });
                    return;
                }
            }
            // Reached only when the position is outside the list, so a recycled row for a stale
            // position is hidden rather than left showing old data.
            this.itemView.setVisibility(View.GONE);
        }
    }
}
