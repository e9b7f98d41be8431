/*
 * Keeps the list state that participant-list scenes share: a ConcatAdapter holding the section
 * adapters, a webinar flag, and whether silent users get their own section. reloadItems is the
 * full-rebuild path. It fetches the conference user list, empties every participant-list section,
 * and hands the list to the subclass's onUserListChanged. notifyAllAdapters then redraws each
 * child. The step methods below carry no logic of their own and exist only to reach the scene's
 * override.
 */
package com.belrozo.videobox.plist.scene;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.CmmUserList;
import com.belrozo.videobox.conference.helper.ConfHelper;
import com.belrozo.videobox.plist.adapter.ZmBasePListRecyclerAdapter;

import us.zoom.module.data.model.DataModelEvent;
import us.zoom.proguard.PListSceneListener;

public abstract class BasePListScene implements PListSceneListener {

    protected boolean silentModeEnabled = false;
    /**
     * Read once when the scene is built; updateSilentMode and subclasses reuse this value rather
     * than asking again.
     */
    protected boolean isWebinarMode = ConfHelper.isWebinar();

    protected ConcatAdapter listAdapter;

    /**
     * Returns without clearing anything when no user list is available, so the old rows stay on
     * screen. Clearing comes before onUserListChanged so the rebuild fills empty sections; no
     * redraw happens here.
     */
    protected void reloadItems(String searchTerm) {
        CmmUserList userList = ZmPListSceneHelper.getConfUserList();
        if (userList == null) {
            return;
        }
        refreshAdapters();
        onUserListChanged(userList, searchTerm);
    }

    private void refreshAdapters() {
        if (listAdapter == null) {
            return;
        }
        // Only children that are ZmBasePListRecyclerAdapter are cleared; any other child adapter
        // keeps its items across a reload.
        for (RecyclerView.Adapter adapter : listAdapter.getAdapters()) {
            if (adapter instanceof ZmBasePListRecyclerAdapter) {
                ZmBasePListRecyclerAdapter plistAdapter = (ZmBasePListRecyclerAdapter) adapter;
                plistAdapter.clearItems();
            }
        }
    }

    protected void notifyAllAdapters() {
        if (listAdapter == null) {
            return;
        }
        for (RecyclerView.Adapter adapter : listAdapter.getAdapters()) {
            adapter.notifyDataSetChanged();
        }
    }

    protected void updateSilentMode() {
        // The webinar flag is passed as the helper's isMaster argument, so a webinar is checked
        // against the master conference's silent-mode and waiting-list support.
        silentModeEnabled = ZmPListSceneHelper.isSilentModeSupported(isWebinarMode);
    }

    // The scenes name their steps in two ways (the webinar scenes and the participant-list manager use the
    // second names): each name stands for its pair, and a scene overrides one of the two.

    public boolean shouldDisplayUser(CmmUser user, int action) {
        return handleUserChange(user, action);
    }

    public boolean handleUserChange(CmmUser user, int itemAction) {
        return shouldDisplayUser(user, itemAction);
    }

    public void onShow() {
        updateVisibility();
    }

    public void updateVisibility() {
        onShow();
    }

    public void applySearchFilter(String keyword) {
        setFilter(keyword);
    }

    public void setFilter(String screenName) {
        applySearchFilter(screenName);
    }

    public boolean isUserHandled(CmmUser user, long nodeId) {
        return isItemVisible(user, nodeId);
    }

    public boolean isItemVisible(CmmUser user, long itemId) {
        return isUserHandled(user, itemId);
    }

    public boolean isSelectedUser(long nodeId) {
        return isUserItemVisible(nodeId);
    }

    public boolean isUserItemVisible(long userId) {
        return isSelectedUser(userId);
    }

    /**
     * Has no partner name; it answers with whatever the scene's isUserItemVisible returns.
     */
    public boolean updateUserItem(long userId) {
        return isUserItemVisible(userId);
    }

    public boolean handleSilentUser(CmmUser user, int action) {
        return isSilentUserVisible(user, action);
    }

    public boolean isSilentUserVisible(CmmUser user, int itemAction) {
        return handleSilentUser(user, itemAction);
    }

    public void refreshLayout() {
        refreshUserAdapter();
    }

    public void refreshUserAdapter() {
        refreshLayout();
    }

    public void onDataChanged(DataModelEvent event) {
        onModelChanged(event);
    }

    public void onModelChanged(DataModelEvent dataModelEvent) {
        onDataChanged(dataModelEvent);
    }

    public void updateLoadingState(boolean isEnd) {
        updateHeader(isEnd);
    }

    public void updateHeader(boolean needDummy) {
        updateLoadingState(needDummy);
    }
}
