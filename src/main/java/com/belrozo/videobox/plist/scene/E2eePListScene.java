/*
 * Builds and maintains the participant list for end-to-end encrypted meetings in four sections: a
 * search header, silent (waiting) users, present users, and users who left. onUserListChanged
 * rebuilds the present and silent sections from the conference user list, and the left section
 * from its left users, all under the stored screen-name filter. Single-user changes arrive through
 * onUserEvents or the change hooks. These route the user into a section via
 * ZmPListSceneHelper.shouldShowUser and drop its left-user row once it is present. The left-user
 * pass also refills the E2E device id map that ZmPListSceneHelper.getE2eIdCount reads.
 */
package com.belrozo.videobox.plist.scene;

import android.content.Context;

import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.adapter.LeftUserListAdapter;
import com.belrozo.videobox.plist.adapter.NormalPListAdapter;
import com.belrozo.videobox.plist.adapter.SearchDummyAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.module.data.model.DataModelEvent;
import us.zoom.proguard.PListLeftUserItem;
import us.zoom.proguard.PListSilentUserItem;
import us.zoom.proguard.PListUserEvent;
import us.zoom.proguard.PListUserItem;

public class E2eePListScene extends BasePListScene {

    private final String logTag = "ZmE2eePListScene";

    private SearchDummyAdapter headerAdapter;
    private NormalPListAdapter userAdapter;
    private WaitingListAdapter silentUserAdapter;
    private LeftUserListAdapter leftUserAdapter;

    /**
     * Last search term. It is kept so event-driven updates and loadLeftUsers apply the same filter
     * as the last rebuild; it starts empty, so nothing is filtered out before the first search.
     */
    private String screenNameFilter = "";

    public E2eePListScene(Context context) {
        super();
        headerAdapter = new SearchDummyAdapter(context);
        leftUserAdapter = new LeftUserListAdapter();
        userAdapter = new NormalPListAdapter(context);
        // Marks the present-user section as an E2E list before any item is loaded into it.
        userAdapter.setE2eMeeting(true);
        silentUserAdapter = new WaitingListAdapter();
        // Same computation as updateSilentMode, done here so the first rebuild already knows
        // whether silent users go to their own section.
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
    }

    @Override
    public void attachAdapters(ConcatAdapter listAdapter) {
        // The helper adds header, silent and present sections in that order; the left-user section
        // is added last, so it sits at the bottom of the combined list.
        ZmPListSceneHelper.addAdapters(listAdapter, userAdapter, silentUserAdapter, headerAdapter);
        if (leftUserAdapter != null) {
            listAdapter.addAdapter(leftUserAdapter);
        }
        // Stored so reloadItems and notifyAllAdapters in the base class can reach these children.
        this.listAdapter = listAdapter;
    }

    @Override
    public void onUserListChanged(CmmUserList userList, String screenName) {
        // Stored before loading because loadLeftUsers filters on this field, not on its parameter;
        // loading first would filter left users by the previous term.
        screenNameFilter = screenName;
        loadAllItems(userList, screenName);
        loadLeftUsers(userList);
    }

    @Override
    public boolean handleUserChange(CmmUser user, int itemAction) {
        boolean hit = ZmPListSceneHelper.shouldShowUser(user, itemAction, userAdapter, silentUserAdapter, silentModeEnabled);
        // Once an accepted user sits in the silent or present section, its left-user row is
        // removed so the same person is not listed both as present and as left.
        if (hit && leftUserAdapter != null && hasAdapterForUser(user)) {
            leftUserAdapter.removeUser(user);
        }
        return hit;
    }

    @Override
    public void updateVisibility() {
        if (userAdapter == null) {
            return;
        }
        // The present list's footer shows only when that list has rows and at least one left or
        // silent user exists. For example, 3 present, 0 left and 2 silent users show the footer; 0
        // present users hide it whatever the other counts.
        boolean hastLeftUser = leftUserAdapter != null && leftUserAdapter.getDataSize() > 0;
        boolean hasSilentUser = silentUserAdapter != null && silentUserAdapter.getDataSize() > 0;
        boolean leftOrSilentVisible = hastLeftUser || hasSilentUser;
        boolean shouldShowFooter = leftOrSilentVisible && userAdapter.getDataSize() > 0;
        userAdapter.setFooterShown(shouldShowFooter);
    }

    @Override
    public boolean handleUserEvent(int action, CmmUser user, int itemAction) {
        boolean hit = ZmPListSceneHelper.shouldShowUser(user, itemAction, userAdapter, silentUserAdapter, silentModeEnabled);
        if (hit && leftUserAdapter != null && hasAdapterForUser(user)) {
            leftUserAdapter.removeUser(user);
        }
        return hit;
    }

    @Override
    public void setFilter(String screenName) {
        // Stored so later single-user events in isUserMatched, isLeftUserVisible and
        // updateLeftUser apply the same term. The silent, present and left sections are each
        // filtered.
        screenNameFilter = screenName;
        ZmPListSceneHelper.applyFilter(screenName, userAdapter, silentUserAdapter);
        if (leftUserAdapter != null) {
            leftUserAdapter.filter(screenName);
        }
    }

    @Override
    public boolean isItemVisible(CmmUser user, long itemId) {
        boolean removed = false;
        if (silentModeEnabled && silentUserAdapter != null) {
            removed = silentUserAdapter.removeItemById(itemId);
        }
        if (!removed) {
            return isUserItemVisible(itemId);
        }
        return true;
    }
    @Override
    public boolean isUserItemVisible(long userId) {
        boolean removed = false;
        if (userAdapter != null) {
            removed = userAdapter.removeUser(userId);
        }
        return removed;
    }

    @Override
    public boolean isSilentUserVisible(CmmUser user, int itemAction) {
        boolean hit = false;
        // The user must be non-null because inSilentMode is called first. The result is false for
        // users not in silent mode or when silent mode is off.
        if (user.inSilentMode() && silentModeEnabled && silentUserAdapter != null) {
            hit = silentUserAdapter.isUserVisible(user, itemAction);
        }
        return hit;
    }

    @Override
    public void refreshUserAdapter() {
        ZmPListSceneHelper.refreshAdapter(userAdapter);
    }

    /**
     * The events list must be non-null; an empty list changes and redraws nothing.
     */
    public void onUserEvents(int action, List<PListUserEvent> events) {
        boolean hit = false;
        for (PListUserEvent evt : events) {
            if (evt.getUserId() == 0) {
                // no user id: look the user up by unique user id
                if (isUserVisibleWithType(evt.getUniqueUserId(), action)) {
                    hit = true;
                }
            } else {
                if (isUserMatched(evt.getUserId(), action)) {
                    hit = true;
                }
            }
        }
        // One redraw of every section covers the whole batch, and nothing is redrawn when no event
        // changed a section.
        if (hit) {
            notifyAllAdapters();
        }
    }

    /**
     * Actions 0 and 2 look up a present user by unique id and route it through shouldShowUser;
     * action 1 looks up a left user and updates the left section. Any other action, a missing user
     * list or a missing user gives false. This path routes present users without testing the
     * screen-name filter.
     */
    private boolean isUserVisibleWithType(long uniqueUserId, int action) {
        boolean visible = false;
        CmmUserList userList = ConfInstManager.getInstance().getCurrentConfInst().getUserList();
        if (userList == null) {
            return false;
        }
        switch (action) {
            case 0:
            case 2:
                CmmUser user = userList.getUserByUniqueUserId(uniqueUserId);
                if (user == null) {
                    return false;
                }
                visible = ZmPListSceneHelper.shouldShowUser(user, action, userAdapter, silentUserAdapter, silentModeEnabled);
                break;
            case 1:
                CmmUser leftUser = userList.getLeftUserByUniqueUserId(uniqueUserId);
                if (leftUser == null) {
                    return false;
                }
                ZMLog.d(logTag, "leftUser = " + leftUser.getScreenName() + ", id = " + leftUser.getUniqueUserID());
                visible = updateLeftUser(leftUser);
                break;
            default:
                break;
        }
        return visible;
    }

    /**
     * Action 1 goes to left-user handling by node id. For other actions the user must exist, count
     * as a participant-list user per MeetingUserUtils, and match the stored filter; otherwise
     * false is returned and no section is touched.
     */
    private boolean isUserMatched(long guid, int action) {
        boolean visible = false;
        if (action == 1) {
            return isLeftUserVisible(guid);
        }
        CmmUser user = ConfInstManager.getInstance().getCurrentConfInst().getUserById(guid);
        if (user == null) {
            return false;
        }
        if (!MeetingUserUtils.isPListUser(user)) {
            return false;
        }
        //过滤
        if (user.containsKeyInScreenName(screenNameFilter)) {
            visible = ZmPListSceneHelper.shouldShowUser(user, action, userAdapter, silentUserAdapter, silentModeEnabled);
        } else {
            visible = false;
        }
        return visible;
    }

    private boolean isLeftUserVisible(long guid) {
        CmmUserList userList = ConfInstManager.getInstance().getCurrentConfInst().getUserList();
        if (userList == null) {
            return false;
        }
        CmmUser user = userList.getLeftUserById(guid);
        if (user == null) {
            return false;
        }
        // Runs before the left-section update, so the id leaves the silent or present section even
        // when no left adapter exists. The result is true if anything changed in either place.
        boolean fromNormal = isItemVisible(null, guid);
        if (leftUserAdapter != null) {
            boolean isKbUser = false;
            // The row is kept as a left entry only for a kb-encrypted, non-failover user with no
            // present user of the same unique id. For example, a user who rejoined is found by
            // getUserByUniqueUserId, isKbUser stays false, and updateUser receives false, as it
            // does when the name misses the filter.
            if (user.isUserInKbCrypto() && !user.isFailoverUser()) {
                CmmUser user3 = userList.getUserByUniqueUserId(user.getUniqueUserID());
                if (user3 == null) {
                    isKbUser = true;
                }
            }
            boolean hit = user.containsKeyInScreenName(screenNameFilter);
            boolean hit2 = leftUserAdapter.updateUser(user, isKbUser && hit);
            return hit2 || fromNormal;
        }
        return fromNormal;
    }

    /**
     * Uses the same keep rule as isLeftUserVisible, but redraws the left section itself and then
     * removes the node id from the present section. It returns true whenever the left adapter
     * exists, even if nothing changed, so an action-1 event always triggers a full redraw.
     */
    private boolean updateLeftUser(CmmUser leftUser) {
        if (leftUserAdapter == null) {
            return false;
        }
        CmmUserList userList = ConfInstManager.getInstance().getCurrentConfInst().getUserList();
        if (userList != null) {
            boolean isKbUser = false;
            if (leftUser.isUserInKbCrypto() && !leftUser.isFailoverUser()) {
                CmmUser user = userList.getUserByUniqueUserId(leftUser.getUniqueUserID());
                if (user == null) {
                    isKbUser = true;
                }
            }
            boolean hit = leftUser.containsKeyInScreenName(screenNameFilter);
            leftUserAdapter.updateUser(leftUser, isKbUser && hit);
            leftUserAdapter.notifyDataSetChanged();
        }

        isUserItemVisible(leftUser.getNodeId());
        return true;
    }

    /**
     * Sorts each user from the conference list into silent items, tagged groups or normal groups.
     * Only the silent items are appended here; the helper turns the two maps into present-section
     * rows.
     */
    private void loadAllItems(CmmUserList userList, String screenName) {
        HashMap<Long, ArrayList<PListUserItem>> impTagMap = new HashMap<>();
        HashMap<String, List<PListUserItem>> normalItemMap = new HashMap<>();
        ArrayList<PListSilentUserItem> silentList = new ArrayList<>();
        IConfStatus confStatus = ConfInstManager.getInstance().getConfStatusByType(1);
        int count = userList.getUserCount();
        for (int i = 0; i < count; ++i) {
            CmmUser user = userList.getUserAt(i);
            if (user == null) {
                continue;
            }
            ZMLog.d(logTag, "loadallitems, userlist" +
                    ", silent=" + user.inSilentMode() +
                    ", name=" + StringUtils.safeString(user.getScreenName()) +
                    ", kb=" + user.isUserInKbCrypto() +
                    ", auth=" + user.getUserAuthStatus() +
                    ", uuid=" + user.getUniqueUserID() +
                    ", ismmr = " + user.isMMRUser() +
                    ", isInGr = " + user.isInGreenRoom() +
                    "");
            // Multi-stream parent users are kept even when their names miss the search term.
            if (!user.containsKeyInScreenName(screenName) && !user.isMultiStreamParentUser()) {
                continue;
            }
            //静音者
            if (user.inSilentMode() && silentModeEnabled) {
                PListSilentUserItem item = new PListSilentUserItem(user);
                silentList.add(item);
            } else {
                //普通用户
                if (!user.isViewOnlyUserCanTalk() && !user.inSilentMode()) {
                    PListUserItem item = new PListUserItem(user);
                    item.setSelected(false);
                    // Items with an imp tag are grouped into impTagMap by MeetingUserUtils. All
                    // other items go into normalItemMap, with the constant 1 and the type-1
                    // conference status passed along unchanged.
                    if (item.hasImpTag()) {
                        MeetingUserUtils.addImpTagItem(item, impTagMap);
                    } else {
                        MeetingUserUtils.addNormalItem(1, item, user, normalItemMap, confStatus);
                    }
                }
            }
        }
        // Silent items are appended in one call after the loop; nothing is appended when the list
        // is empty.
        if (!silentList.isEmpty() && silentUserAdapter != null) {
            silentUserAdapter.appendUsers(silentList);
        }
        // The helper decides whether the present section gets rows at all and may add synthetic
        // admin rows.
        ZmPListSceneHelper.loadUserItems(normalItemMap, impTagMap, userAdapter, screenName);
    }

    /**
     * Overrides the onModelChanged half of the pair with an empty body, so data model events end
     * here and leave the list untouched.
     */
    @Override
    public void onModelChanged(DataModelEvent dataModelEvent) {
        //do nothing
    }

    @Override
    public void updateHeader(boolean needDummy) {
        if (headerAdapter != null && userAdapter != null) {
            // The dummy header shows only when needDummy is true and the present section reports
            // enough visible items; needDummy true with too few items still hides it.
            boolean shouldShow = needDummy && userAdapter.hasEnoughVisibleItems();
            headerAdapter.setDummyVisible(shouldShow);
        }
    }

    private void loadLeftUsers(CmmUserList list) {
        ArrayList<PListLeftUserItem> leftUsers = new ArrayList<>();
        // Cleared first so the E2E id map reflects only the left users recorded in this pass.
        ConfDataHelper.getInstance().clearE2EIdMap();
        List<CmmUser> usersInList = list.getLeftUsers();
        if (usersInList != null) {
            for (int n = 0; n < usersInList.size(); n++) {
                CmmUser user = usersInList.get(n);
                if (user == null) {
                    continue;
                }
                // Filters on the stored field, which onUserListChanged sets just before this runs.
                boolean hit = user.containsKeyInScreenName(screenNameFilter);
                if (!hit) {
                    continue;
                }
                long guid = user.getUniqueUserID();
                boolean isKbUser = false;
                //只有在kb加密，并且不是failover用户的情况下再做后续处理
                if (user.isUserInKbCrypto() && !user.isFailoverUser()) {
                    // Here a kb-encrypted, non-failover user is kept only when its unique id is
                    // also found among the left users.
                    CmmUser user2 = list.getLeftUserByUniqueUserId(guid);
                    if (user2 != null) {
                        isKbUser = true;
                    }
                }
                ZMLog.d(logTag, "loadallitems, leftuserlist" +
                        ", isvalid=" + isKbUser +
                        ", name=" + user.getScreenName() +
                        ", kb=" + user.isUserInKbCrypto() +
                        ", auth=" + user.getUserAuthStatus() +
                        ", uuid=" + user.getUniqueUserID() +
                        ", ismmr=" + user.isMMRUser() +
                        "");
                if (isKbUser) { // left user
                    // A user already present in the silent or present section gets no left row.
                    if (!hasAdapterForUser(user)) { //dedup
                        PListLeftUserItem item = new PListLeftUserItem(user);
                        leftUsers.add(item);
                    }
                    // The key is the conference user id followed by the device id. It is recorded
                    // even when the row was skipped as a duplicate, so getE2eIdCount counts every
                    // kept left entry.
                    String deviceId = user.getConfUserID() + user.getUserDeviceId();
                    ConfDataHelper.getInstance().updateE2EIdMap(deviceId);
                }
            }
        }
        if (!leftUsers.isEmpty() && leftUserAdapter != null) {
            leftUserAdapter.addUniqueItems(leftUsers);
        }
    }

    /**
     * True when the user is in the silent section, the present section, or both; absent adapters
     * count as not containing it.
     */
    private boolean hasAdapterForUser(CmmUser user) {
        boolean hit1 = false;
        if (silentUserAdapter != null) {
            hit1 = silentUserAdapter.containsUser(user);
        }
        boolean hit2 = false;
        if (userAdapter != null) {
            hit2 = userAdapter.containsUser(user);
        }
        return hit1 || hit2;
    }
}
