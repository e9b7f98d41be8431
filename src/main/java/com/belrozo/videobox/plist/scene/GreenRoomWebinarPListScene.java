/*
 * Builds the webinar participant list used with a green room. Users are split into silent,
 * view-only, grouped ordinary and green room entries, and each kind is held by its own
 * RecyclerView adapter. attachAdapters stacks these adapters into one ConcatAdapter.
 * onUserListChanged passes a full user list to loadUsers, which sorts each user into one bucket
 * and hands the buckets to the adapters. handleUserEvent, isUserHandled and shouldDisplayUser then
 * send single-user changes to the adapter that owns that user, and GRMgr.isInGR() decides which
 * list green room entries are taken from.
 */
package com.belrozo.videobox.plist.scene;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.adapter.AttendeeListAdapter;
import com.belrozo.videobox.plist.adapter.GreenRoomListAdapter;
import com.belrozo.videobox.plist.adapter.NormalPListAdapter;
import com.belrozo.videobox.plist.adapter.SearchDummyAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;
import com.belrozo.videobox.plist.item.ChatUserItem;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.module.data.model.DataModelEvent;
import us.zoom.proguard.GreenRoomUserItem;
import us.zoom.proguard.PListSilentUserItem;
import us.zoom.proguard.PListUserItem;

/**
 * Green room attendee list scene for webinar. Green room users are listed by userAdapter.
 */
public class GreenRoomWebinarPListScene extends BasePListScene {
    /**
     * Log tag for the ZMLog calls in loadUsers.
     */
    private final String tag = "ZmGreenRoomWebinarPListScene";
    private SearchDummyAdapter headerAdapter;
    private NormalPListAdapter stateAdapter;
    private WaitingListAdapter silentUserAdapter;
    private GreenRoomListAdapter userAdapter;
    private AttendeeListAdapter viewerAdapter;

    /**
     * All five adapters are created here. silentModeEnabled is computed once from the inherited
     * isWebinarMode, so later changes to that field do not change which users go to the silent
     * list.
     */
    public GreenRoomWebinarPListScene(@NonNull Context context) {
        headerAdapter = new SearchDummyAdapter(context);
        userAdapter = new GreenRoomListAdapter(context);
        viewerAdapter = new AttendeeListAdapter(context);
        stateAdapter = new NormalPListAdapter(context);
        silentUserAdapter = new WaitingListAdapter();
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
        stateAdapter.setInMeeting(true);
    }

    /**
     * Removes the given ids (users who left) from the green room list, then re-sorts and redraws it before refreshing
     * the state adapter layout.
     */
    protected void updateAdapterItems(@NonNull Collection<Long> ids) {
        // When there is no green room adapter, nothing changes, not even the state layout.
        if (userAdapter == null) {
            return;
        }
        userAdapter.removeUsersByIds(ids);
        // Sorting comes after removal so that the full redraw below shows the reordered list;
        // refreshLayout then refreshes the state adapter as well.
        userAdapter.sortItems();
        userAdapter.notifyDataSetChanged();
        refreshLayout();
    }

    @Override
    public void onDataChanged(@NonNull DataModelEvent event) {

    }

    @Override
    public void attachAdapters(@NonNull ConcatAdapter concatAdapter) {
        // The helper gets the state, silent and header adapters; the green room and viewer
        // adapters are added after them. The combined adapter is kept in the inherited listAdapter
        // field.
        ZmPListSceneHelper.addAdapters(concatAdapter, stateAdapter, silentUserAdapter, headerAdapter);
        if (userAdapter != null) {
            concatAdapter.addAdapter(userAdapter);
        }
        if (viewerAdapter != null) {
            concatAdapter.addAdapter(viewerAdapter);
        }
        this.listAdapter = concatAdapter;
    }

    @Override
    public void onShow() {
        if (stateAdapter != null) {
            // The state adapter's footer is switched on each time the scene is shown.
            stateAdapter.setFooterShown(true);
        }
    }

    @Override
    public boolean shouldDisplayUser(@NonNull CmmUser user, int action) {
        // The viewer check always runs first; the result is true when either the helper's check
        // over the state and silent adapters or the viewer adapter reports the user as visible.
        boolean shouldDisplayUser = false;
        if (viewerAdapter != null) {
            shouldDisplayUser = viewerAdapter.isUserVisible(user, action);
        }
        return ZmPListSceneHelper.shouldShowUser(user, action, stateAdapter, silentUserAdapter, silentModeEnabled)
                || shouldDisplayUser;
    }

    /**
     * Only the viewer adapter is refreshed here; the green room list is redrawn in
     * updateAdapterItems.
     */
    protected void refreshAdapter() {
        if (viewerAdapter != null) {
            viewerAdapter.refresh();
        }
    }

    private void loadUsers(@NonNull CmmUserList userList, @Nullable String keyword) {

        ConfInstManager confInstManager = ConfInstManager.getInstance();

        // Without a conference context nothing is loaded and no adapter is touched.
        if (confInstManager.getConfContext() == null) {
            return;
        }

        // Read once per load. When it is true, green room entries come from the separate green
        // room user list and are flagged true; when it is false, they come from the main list and
        // are flagged false.
        boolean inGR = GRMgr.getInstance().isInGR();

        int userCount = userList.getUserCount();

        // This pass only logs; a null entry is skipped, as in the main pass below.
        for (int index = 0; index < userCount; index++) {
            CmmUser user = userList.getUserAt(index);
            if (user == null) {
                continue;
            }
            ZMLog.i(tag, "userList: name = " + user.getScreenName() + ", gr = " + user.isInGreenRoom() + ", id = " + user.getNodeId());
        }


        // These are four buckets: silent users, view-only users who can talk, green room entries,
        // and the remaining users, grouped by a string key for the state adapter.
        ArrayList<PListSilentUserItem> silentList = new ArrayList<>();
        ArrayList<ChatUserItem> viewerList = new ArrayList<>();
        ArrayList<GreenRoomUserItem> grWatingList = new ArrayList<>();
        HashMap<String, List<PListUserItem>> stringListMap = new HashMap<>();

        IConfStatus confStatusObj = confInstManager.getConfStatusObj(1);

        for (int i = 0; i < userCount; i++) {
            CmmUser user = userList.getUserAt(i);
            if (user == null) {
                continue;
            }
            // MMR users are left out of every bucket.
            if (user.isMMRUser()) {
                continue;
            }
            ZMLog.d(tag, "loadallitems, userlist, silent="
                    + user.inSilentMode()
                    + ", name="
                    + StringUtils.safeString(user.getScreenName())
                    + ", kb="
                    + user.isUserInKbCrypto()
                    + ", auth="
                    + user.getUserAuthStatus()
                    + ", uuid="
                    + user.getUniqueUserID()
                    + ", ismmr = "
                    + user.isMMRUser() +
                    ", isInGr = "
                    + user.isInGreenRoom()
            );
            // A user passes when the name contains the keyword or the user is a multi-stream
            // parent, but never while joining the green room. For example, a joining user whose
            // name matches is still skipped.
            if ((user.containsKeyInScreenName(keyword)
                    || user.isMultiStreamParentUser())
                    && !user.isJoiningGR()) {
                // Silent users go only to the silent list, and only when silent mode is enabled.
                // With it disabled, a silent user who is not view-only matches none of the
                // branches and is listed nowhere.
                if (user.inSilentMode() && silentModeEnabled) {
                    silentList.add(new PListSilentUserItem(user));
                    continue;
                }
                if (user.isViewOnlyUserCanTalk()) {
                    viewerList.add(new ChatUserItem(user));
                } else {
                    if (!user.inSilentMode()) {
                        // A main-list user already in the green room becomes a waiting entry
                        // flagged false only while isInGR is false; otherwise that user is skipped
                        // here.
                        if (user.isInGreenRoom()) {
                            if (!inGR) {
                                grWatingList.add(new GreenRoomUserItem(user, false));
                            }
                        } else {
                            // Every other user is marked as a webinar item and grouped. Child
                            // users are not sent to a parent here, and null is passed for the
                            // parent map at the load step.
                            PListUserItem uiPListUserItem = new PListUserItem(user);
                            uiPListUserItem.setInWebinar(true);
                            MeetingUserUtils.addUserItemToGroup(1, uiPListUserItem, user, stringListMap, confStatusObj);
                        }
                    }
                }
            }
        }

        //added gr user list
        CmmUserList userListgr = confInstManager.getConfInst(4).getUserList();

        // Logging only; a null entry is skipped.
        if (userListgr != null) {
            for (int i = 0, ncount = userListgr.getUserCount(); i < ncount; i++) {
                CmmUser user = userListgr.getUserAt(i);
                if (user == null) {
                    continue;
                }
                ZMLog.d(tag, "userListgr: name = " + user.getScreenName() + ", gr = " + user.isInGreenRoom() + ", id = " + user.getNodeId());
            }
        }

        // while in the green room, list the green room users
        if (inGR) {
            // Every non-null user of the green room list becomes an entry flagged true. These
            // entries skip the keyword test, so a search does not narrow them at load time.
            if (userListgr != null) {
                for (int i = 0, ncount = userListgr.getUserCount(); i < ncount; i++) {
                    CmmUser user = userListgr.getUserAt(i);
                    if (user != null) {
                        grWatingList.add(new GreenRoomUserItem(user, true));
                    }
                }
            }
        }

        // Each adapter is called only when its bucket has entries, so an empty bucket leaves that
        // adapter untouched.
        if (!silentList.isEmpty() && silentUserAdapter != null) {
            silentUserAdapter.appendUsers(silentList);
        }

        // The state adapter is called even when the map is empty, and it gets the keyword along
        // with the groups.
        ZmPListSceneHelper.loadUserItems(stringListMap, null, stateAdapter, keyword);

        if (!viewerList.isEmpty() && viewerAdapter != null) {
            viewerAdapter.addItems(viewerList);
        }

        if (!grWatingList.isEmpty() && userAdapter != null) {
            userAdapter.addItems(grWatingList);
        }
    }

    @Override
    public void applySearchFilter(@NonNull String keyword) {
        // The keyword reaches every section, including the green room list, so entries that were
        // added without a keyword check are filtered here.
        ZmPListSceneHelper.applyFilter(keyword, stateAdapter, silentUserAdapter);
        if (viewerAdapter != null) {
            viewerAdapter.filter(keyword);
        }
        if (userAdapter != null) {
            userAdapter.filter(keyword);
        }
    }

    @Override
    public void refreshLayout() {
        ZmPListSceneHelper.refreshAdapter(stateAdapter);
    }

    @Override
    public void onUserListChanged(@NonNull CmmUserList userList, @Nullable String keyword) {
        loadUsers(userList, keyword);
    }

    @Override
    public void updateLoadingState(boolean isEnd) {
        if (headerAdapter != null && stateAdapter != null) {
            // The header dummy shows only after loading ends and the state adapter reports enough
            // visible items; if isEnd is false, it stays hidden whatever the count.
            headerAdapter.setDummyVisible(isEnd && stateAdapter.hasEnoughVisibleItems());
        }
    }

    @Override
    public boolean handleUserEvent(int action, @NonNull CmmUser user, int status) {
        if (userAdapter == null) {
            return false;
        }

        // Action 4 updates the green room entry with the flag true, the same flag used for green
        // room list entries. It returns the adapter's result without checking any other section.
        if (action == 4) {
            return userAdapter.updateItem(new GreenRoomUserItem(user, true), status);
        }

        boolean handled = false;

        if (action == 1) {
            // For action 1, a user who is still joining the green room is only removed from the
            // state adapter, through isSelectedUser.
            if (user.isJoiningGR()) {
                return isSelectedUser(user.getNodeId());
            }
            if (user.isInGreenRoom()) {
                // Both calls run before the results are combined, so the state removal and the
                // green room update both happen even when the first returns true.
                boolean res1 = isSelectedUser(user.getNodeId());
                boolean res2 = userAdapter.updateItem(new GreenRoomUserItem(user, false), status);
                return res1 || res2;
            }
            // For any other action-1 user, the green room entry is removed by node id, and that
            // result joins the checks below.
            handled = userAdapter.removeItemById(user.getNodeId());
        }
        // For other actions handled stays false. The viewer check runs whenever the viewer adapter
        // exists, and the helper check comes first in the return, so every check runs.
        boolean displayed = handled;
        if (this.viewerAdapter != null) {
            displayed = this.viewerAdapter.isUserVisible(user,
                    status) || handled;
        }
        return ZmPListSceneHelper.shouldShowUser(user, status, stateAdapter,
                silentUserAdapter, silentModeEnabled) || displayed;
    }

    @Override
    public boolean isUserHandled(@NonNull CmmUser user, long nodeId) {
        // Sections are tried in order. The viewer removal runs first, and the silent removal sits
        // before the OR so it runs even after a viewer removal. The state adapter is tried only
        // when neither removed anything, so a user removed from the silent list is never removed
        // from the state adapter.
        boolean handled = false;
        if (viewerAdapter != null) {
            handled = viewerAdapter.removeItemById(nodeId);
        }
        if (silentModeEnabled && silentUserAdapter != null) {
            handled = silentUserAdapter.removeItemById(nodeId) || handled;
        }
        if (!handled) {
            handled = isSelectedUser(nodeId);
        }
        return handled;
    }

    @Override
    public boolean isSelectedUser(long nodeId) {
        // The node is removed from the state adapter and the adapter's result is returned, so
        // every caller of this method changes the state list.
        if (stateAdapter != null) {
            return stateAdapter.removeUser(nodeId);
        }
        return false;
    }

    @Override
    public boolean handleSilentUser(CmmUser user, int action) {
        // Only a silent user with silent mode enabled is checked against the silent adapter;
        // anyone else gets false without any adapter being touched.
        if (user.inSilentMode() && silentModeEnabled && silentUserAdapter != null) {
            return silentUserAdapter.isUserVisible(user, action);
        }
        return false;
    }
}
