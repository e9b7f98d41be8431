/*
 * Builds the webinar participant list with no green room section. Users from a conference user
 * list are split into silent, view-only and grouped ordinary entries, and each kind is held by its
 * own adapter. attachAdapters stacks the state, silent and header adapters and then the viewer
 * adapter into one ConcatAdapter. onUserListChanged runs loadUsers, which fills the buckets and
 * passes them to the adapters, while handleUserEvent, isUserHandled and shouldDisplayUser send
 * single-user changes to the adapter that owns the user. Child users are collected under their
 * parents rather than grouped on their own.
 */
package com.belrozo.videobox.plist.scene;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.module.confinst.ConfInstManager;
import com.belrozo.videobox.plist.adapter.AttendeeListAdapter;
import com.belrozo.videobox.plist.adapter.NormalPListAdapter;
import com.belrozo.videobox.plist.adapter.SearchDummyAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;
import com.belrozo.videobox.plist.item.ChatUserItem;
import com.belrozo.videobox.utils.meeting.MeetingUserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.libtools.utils.StringUtils;
import us.zoom.module.data.model.DataModelEvent;
import us.zoom.proguard.PListSilentUserItem;
import us.zoom.proguard.PListUserItem;

public class WebinarPListScene extends BasePListScene {

    /**
     * Log tag for the ZMLog call in loadUsers.
     */
    private final String tag = "ZmBaseWebinarPListScene";
    private SearchDummyAdapter headerAdapter;
    private NormalPListAdapter stateAdapter;
    private WaitingListAdapter silentUserAdapter;
    private AttendeeListAdapter viewerAdapter;

    /**
     * silentModeEnabled is computed once here from the inherited isWebinarMode, so it fixes for
     * the scene's lifetime whether silent users get their own list.
     */
    public WebinarPListScene(@NonNull Context context) {
        headerAdapter = new SearchDummyAdapter(context);
        viewerAdapter = new AttendeeListAdapter(context);
        stateAdapter = new NormalPListAdapter(context);
        silentUserAdapter = new WaitingListAdapter();
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
        stateAdapter.setInMeeting(true);
    }

    @Override
    public void onDataChanged(@NonNull DataModelEvent event) {
        // no op
    }

    @Override
    public void attachAdapters(@NonNull ConcatAdapter concatAdapter) {
        // The viewer adapter is added after the three adapters the helper receives. The combined
        // adapter is kept in the inherited listAdapter field.
        ZmPListSceneHelper.addAdapters(concatAdapter, stateAdapter, silentUserAdapter, headerAdapter);
        if (viewerAdapter != null) {
            concatAdapter.addAdapter(viewerAdapter);
        }
        this.listAdapter = concatAdapter;
    }

    @Override
    public void onShow() {
        if (stateAdapter != null) {
            stateAdapter.setFooterShown(true);
        }
    }

    /**
     * The whole viewer list is sorted and then redrawn. refreshSilentItems instead calls the
     * viewer adapter's refresh.
     */
    protected void refreshAdapter() {
        if (viewerAdapter != null) {
            viewerAdapter.sortItems();
            viewerAdapter.notifyDataSetChanged();
        }
    }

    protected void refreshSilentItems() {
        if (this.viewerAdapter != null) {
            this.viewerAdapter.refresh();
        }
    }

    private void loadUsers(@NonNull CmmUserList userList, @Nullable String keyword) {
        ArrayList<PListSilentUserItem> silentList = new ArrayList<>();
        ArrayList<ChatUserItem> viewerList = new ArrayList<>();
        // othersList holds items that have a parent user, keyed by a Long; stringListMap groups
        // every other ordinary user.
        HashMap<Long, ArrayList<PListUserItem>> othersList = new HashMap<>();
        HashMap<String, List<PListUserItem>> stringListMap = new HashMap<>();

        IConfStatus confStatusObj = ConfInstManager.getInstance().getConfStatusObj(1);

        int userCount = userList.getUserCount();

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
            // parent. There is no green room check, so green room users are sorted like anyone
            // else.
            if (user.containsKeyInScreenName(keyword) || user.isMultiStreamParentUser()) {
                // Silent users go to the silent list only when silent mode is enabled.
                if (user.inSilentMode() && silentModeEnabled) {
                    silentList.add(new PListSilentUserItem(user));
                } else {
                    if (user.isViewOnlyUserCanTalk()) {
                        viewerList.add(new ChatUserItem(
                                user));
                    } else {
                        // A silent user reaches this point only when silent mode is disabled, and
                        // is then dropped.
                        if (!user.inSilentMode()) {
                            PListUserItem uiPListUserItem = new PListUserItem(user);
                            uiPListUserItem.setInWebinar(true);
                            // Items with a parent go into othersList instead of a group of their
                            // own.
                            if (uiPListUserItem.hasParentUser()) {
                                MeetingUserUtils.addUserItemToParent(uiPListUserItem, othersList);
                            } else {
                                MeetingUserUtils.addUserItemToGroup(1, uiPListUserItem, user, stringListMap, confStatusObj);
                            }
                        }
                    }
                }
            }
        }

        if (!silentList.isEmpty() && silentUserAdapter != null) {
            silentUserAdapter.appendUsers(silentList);
        }

        // The parent map is passed along with the groups, so child items reach the state adapter
        // under their parents.
        ZmPListSceneHelper.loadUserItems(stringListMap, othersList, stateAdapter, keyword);

        if (!viewerList.isEmpty() && viewerAdapter != null) {
            viewerAdapter.addItems(viewerList);
        }
    }

    @Override
    public void applySearchFilter(@NonNull String keyword) {
        // The keyword reaches the state, silent and viewer sections.
        ZmPListSceneHelper.applyFilter(keyword, stateAdapter, silentUserAdapter);
        if (viewerAdapter != null) {
            viewerAdapter.filter(keyword);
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
        // The header dummy shows only when loading has ended and the state adapter reports enough
        // visible items.
        if (headerAdapter != null && stateAdapter != null) {
            headerAdapter.setDummyVisible(isEnd && stateAdapter.hasEnoughVisibleItems());
        }
    }

    @Override
    public boolean handleUserEvent(int action, @NonNull CmmUser user, int status) {
        // The viewer check and the helper check both run on every event, using status, and the
        // user counts as shown when either one returns true.
        boolean displayed = false;
        if (this.viewerAdapter != null) {
            displayed = this.viewerAdapter.isUserVisible(user,
                    status);
        }
        return ZmPListSceneHelper.shouldShowUser(user, status, stateAdapter, silentUserAdapter, silentModeEnabled) || displayed;
    }

    @Override
    public boolean isUserHandled(@NonNull CmmUser user, long nodeId) {
        // The viewer removal runs first, and the silent removal sits before the OR so it runs even
        // after a viewer removal. The state adapter is tried only when neither removed anything.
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
        // The node is removed from the state adapter and the adapter's result is returned; the
        // result is false when there is no state adapter.
        if (stateAdapter != null) {
            return stateAdapter.removeUser(nodeId);
        }
        return false;
    }

    @Override
    public boolean handleSilentUser(CmmUser user, int action) {
        // Only a silent user with silent mode enabled is checked against the silent adapter; any
        // other user gets false.
        if (user.inSilentMode() && silentModeEnabled && silentUserAdapter != null) {
            return silentUserAdapter.isUserVisible(user, action);
        }
        return false;
    }

    @Override
    public boolean shouldDisplayUser(@NonNull CmmUser user, int action) {
        // The viewer check always runs, and the user is shown when either it or the helper's check
        // over the state and silent adapters returns true.
        boolean shouldDisplayUser = false;
        if (viewerAdapter != null) {
            shouldDisplayUser = viewerAdapter.isUserVisible(user, action);
        }
        return ZmPListSceneHelper.shouldShowUser(user, action, stateAdapter, silentUserAdapter, silentModeEnabled)
                || shouldDisplayUser;
    }
}
